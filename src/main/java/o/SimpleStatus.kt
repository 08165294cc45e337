/*
 * Declares a concrete BaseStatus subclass that adds no members.
 */
package o

class SimpleStatus : BaseStatus() {

}
