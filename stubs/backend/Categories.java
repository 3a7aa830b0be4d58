/*
 * Part of the backend stand-in (see Backend.java): the web services of starters, sauces, salads, pastas, beverages, extras, kids meals and suggestions.
 */
package backend;

class Categories {

	static void register(Backend backend) {
	}
}
