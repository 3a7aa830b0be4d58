/*
 * Part of the backend stand-in (see Backend.java): the web services of menu, pizzas, toppings, create your own pizza and the cart.
 */
package backend;

class Menu {

	static void register(Backend backend) {
	}
}
