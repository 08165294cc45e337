/*
 * Types six-parameter functions returning R, declaring nothing beyond FunctionBase.
 */
package app

public interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> : FunctionBase<R>
