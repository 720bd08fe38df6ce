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
class GoonBombTest {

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
		ship = new Ship(450, 100, 0);
		ship.shield = 0;
		u.add(ship);

		controller = new GoonController(ship);

		// The bomb is only 50 to the right of the ship. The bullet bonus lies beyond it at x 900,
		// one unit off the ship's row.
		BombBonus bomb = new BombBonus(500, 100, 1);
		u.add(bomb);

		powerUp = new BulletBonus(900, 99, 1);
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
	void testRightOfBomb() {
		System.out.println("Testing if AI ship avoid Bombs from the right.");
		// With the ship at x 550 and the bonus moved to x 100, the bomb at x 500 sits 50 away on
		// the path to it.
		ship.setX(550);
		powerUp.setX(100);

		action = controller.makeMove(u);
		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;
		assertTrue(fa.getAcceleration() < 0);
	}

	@Test
	void testLeftOfBomb() {
		System.out.println("Testing if AI ship avoid Bomb from the left.");
		boolean hasDied = false;
		// Runs at most 300 frames and stops on a lost life or when weaponLevel exceeds 1.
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
