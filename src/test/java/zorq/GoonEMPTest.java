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
class GoonEMPTest {

	Universe u;
	Ship ship;
	Ship ship2;
	Ship ship3;
	ShipController controller;
	ControllerAction action;

	@BeforeAll
	static void beforeAll() {
	}

	@BeforeEach
	void beforeEach() {
		u = Universe.INSTANCE;
		// The ship starts at x 1 with score 1000 and an EMP ready. Ship2 is 199 to its right with
		// 10000, and ship3 is 999 away with 500.
		ship = new Ship(1, 100, 0);
		u.add(ship);
		ship.score = 1000;
		ship.empCountdown = 300;
		ship.shield = 0;
		controller = new GoonController(ship);

		ship2 = new Ship(200, 100, 0);
		ship2.score = 10000; // deliberately bigger values than ship
		u.add(ship2);

		ship3 = new Ship(1000, 100, 0);
		ship3.score = 500; // deliberately smaller values than ship
		u.add(ship3);

		// spawns three ships, ship on the left with good score, and one on the right
		// with bad score.
	}

	@AfterEach
	void afterEach() {
		u.reset();
	}

	@AfterAll
	static void afterAll() {

	}

	// this test is designed to ensure that the same situation but with ships moved
	// horizontally symmetrically still
	// gives the same behaviour.
	@Test
	void testFirstMoveRightofEnemy() {
		System.out.println("Testing first move with ship to the right an enemy");
		// At x 400, ship2 is 200 to the left, mirroring the 199 gap on the right in the other
		// first-move test.
		ship.setX(400);
		action = controller.makeMove(u);
		assertTrue(action instanceof FireEMP);
	}

	@Test
	void testFirstMoveLeftofEnemy() {
		System.out.println("Testing first move with ship to the left of an enemy");
		action = controller.makeMove(u);
		System.out.println(action);
		assertTrue(action instanceof FireEMP);

	}

	@Test
	void testIfSavesEMP() {
		// With ship2 at 1, the opponents score 1 and 500. The mean of all three ships is about
		// 500.3, so neither opponent is above it and no EMP is expected.
		ship2.score = 1;
		System.out.println("Testing if the ship saves its EMP against opponents with below average score.");
		action = controller.makeMove(u);
		assertFalse(action instanceof FireEMP);
	}

}
