package zorq;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zorq.base.ShipController;
import zorq.controllers.GoonController;

// Expected approximations are made, the specifics of the ship AI behaviour are not discussed here.
class GoonBlackHoleTest {

	Universe u;
	Ship ship;
	ShipController controller;
	ControllerAction action;
	FlyingObject powerUp;

	@BeforeAll
	static void beforeAll() {
	}

	@BeforeEach
	void beforeEach() {
		u = Universe.INSTANCE;
		// Spawn the ship under test and add to objects
		ship = new Ship(200, 100, 0);
		u.add(ship);

		controller = new GoonController(ship);
		// The black hole at (500, 100) lies between the ship's start at x 200 and the bullet bonus
		// at x 900.
		BlackHole blackHole = new BlackHole(500, 100, u);
		u.add(blackHole);

		powerUp = new BulletBonus(900, 150, 1);
		u.add(powerUp);
	}

	@AfterEach
	void afterEach() {
		u.reset();
	}

	@AfterAll
	static void afterAll() {

	}

	@Test
	void testRightOfBlackHole() {
		System.out.println("Testing if AI ship avoids Black Holes from the right.");
		// With the ship at x 700 and the bonus moved to x 100, the hole at x 500 lies on the path
		// between them, so negative acceleration is expected.
		ship.setX(700);
		powerUp.setX(100);

		action = controller.makeMove(u);
		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;
		assertTrue(fa.getAcceleration() < 0);
	}

	@Test
	void testLeftOfBlackHole() {
		System.out.println("Testing if AI ship avoids Black Holes from the left.");
		boolean hasDied = false;
		// Runs at most 300 frames. The loop ends early on a lost life, or once weaponLevel rises
		// above 1, which is taken as the bullet bonus being collected.
		ship.setShipController(controller);
		for (int i = 0; i < 300; i++) { // test for failure
			u.update();
			if (ship.getLives() < 3) {
				hasDied = true;
				break;
			}
			if (ship.weaponLevel > 1) {
				System.out.println("Got powerup");
				break;
			}
		}
		assertFalse(hasDied);
	}
}
