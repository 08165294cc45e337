/*
 * Instances come only from the Byte constructor, which ignores its argument.
 */
package o

class PrivateConstructorHolder private constructor() {

    constructor(marker: Byte) : this()

}
