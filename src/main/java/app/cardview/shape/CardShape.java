/*
 * Empty interface with no methods; BaseCardShape implements it.
 */
package app.cardview.shape;

public interface CardShape {
}
