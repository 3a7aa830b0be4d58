/*
 * Part of the backend stand-in (see Backend.java): the web services of past orders, favourites and reward points.
 */
package backend;

class History {

	static void register(Backend backend) {
	}
}
