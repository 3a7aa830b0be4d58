/*
 * Part of the backend stand-in (see Backend.java): the web services of address book, cities, locations, areas and stores.
 */
package backend;

class Addresses {

	static void register(Backend backend) {
	}
}
