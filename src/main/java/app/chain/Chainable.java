/*
 * Declares one method, self, whose result is also typed Chainable.
 */
package app.chain;

public interface Chainable {
	Chainable self();
}
