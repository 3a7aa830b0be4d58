/*
 * Part of the backend stand-in (see Backend.java): the web services of checkout, later orders, time zone, payment and the payment page.
 */
package backend;

class Checkout {

	static void register(Backend backend) {
	}
}
