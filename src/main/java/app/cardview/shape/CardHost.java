/*
 * Empty interface; BaseCardShape casts any instance to AccelaCardView.CardDelegate.
 */
package app.cardview.shape;

public interface CardHost {
}
