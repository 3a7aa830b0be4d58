/*
 * Part of the backend stand-in (see Backend.java): the web services of special offers and their parts.
 */
package backend;

class Offers {

	static void register(Backend backend) {
	}
}
