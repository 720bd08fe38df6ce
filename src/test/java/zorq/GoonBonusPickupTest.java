/*
 * Checks which bonus the Goon controller heads for first when four bonuses sit around a ship at
 * (500, 750) with its shield at zero. Each test adds the bonuses, takes one makeMove, and accepts
 * the result by the range of the returned facing angle.
 */
package zorq;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zorq.base.ShipController;
import zorq.controllers.GoonController;

// Expected approximations are made, the specifics of the ship AI behaviour are not discussed here.
class GoonBonusPickupTest {

	Universe u;
	ControllerAction action;
	Ship ship;
	ShipController controller;

	@BeforeAll
	static void beforeAll() {
	}

	@BeforeEach
	void beforeEach() {
		u = Universe.INSTANCE;
		// Spawn the ship under test and add to objects
		ship = new Ship(500, 750, 0);
		u.add(ship);
		// The shield is set to zero before the controller is built, so the controller sees a ship
		// without a shield.
		ship.shield = 0;
		controller = new GoonController(ship);

	}
	// Expected behaviour
	// Bullet bonus
	// Laser Bonus
	// EMP Bonus
	// Fuel Bonus

	// Not so difficult to get
	// Shield
	// Points
	// Magnet
	// Ship Jump/Recall

	@AfterEach
	void afterEach() {
		u.reset();
	}

	@AfterAll
	static void afterAll() {

	}

	@Test
	void testingFirstFourBonusPickupOrder() {
		System.out.println("Testing if the AI ship goes for the correct powerup (Bullet Bonus)");
		BulletBonus bulletBonus = new BulletBonus(1000, 500, 1);
		u.add(bulletBonus);
		EmpBonus empBonus = new EmpBonus(0, 500, 1);
		u.add(empBonus);
		FuelBonus fuelBonus = new FuelBonus(0, 1000, 1);
		u.add(fuelBonus);
		LaserBonus laserBonus = new LaserBonus(1000, 1000, 1);
		u.add(laserBonus);

		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		// Java's % keeps the sign of the left operand, so a facing of -0.5 stays -0.5 and fails
		// the greater-than-zero check; only facings in (0, PI / 2) after wrapping pass.
		assertTrue( ((FlightAdjustment)action).getFacing()%(2f * Math.PI) < Math.PI/2 && ((FlightAdjustment)action).getFacing()%(2f * Math.PI) > 0);

	}

	@Test
	void testingOtherBonusPickupOrder() {
		System.out.println("Testing if the AI ship goes for the correct powerup (ShipJumpBonus)");
		MagnetBonus magnetBonus = new MagnetBonus(1000, 500, 1);
		u.add(magnetBonus);
		PointsBonus pointsBonus = new PointsBonus(0, 500, 1);
		u.add(pointsBonus);
		ShieldBonus shieldBonus = new ShieldBonus(0, 1000, 1);
		u.add(shieldBonus);
		ShipJumpBonus shipJumpBonus = new ShipJumpBonus(1000, 1000, 1);
		u.add(shipJumpBonus);

		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		// && binds tighter than ||, so this passes for a facing between -PI / 2 and 0, or any
		// facing above 3 * PI / 2.
		assertTrue(((FlightAdjustment)action).getFacing() < 0 && ((FlightAdjustment)action).getFacing() > -Math.PI/2 || ((FlightAdjustment)action).getFacing() > (3*Math.PI/2));

	}


}
