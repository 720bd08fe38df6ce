/*
 * Checks which single action the Gamer0101 controller picks for each kind of object near its ship.
 * Each test places objects in the shared universe around a ship at (100, 100), calls makeMove, and
 * reads back the chosen action, its priority code and the second-action flag. Bonuses and hazards
 * are mostly placed at (200, 200), so the direction to them is PI / 4. The priority codes run from
 * 0 for magnet and ship-jump bonuses up to 12 for enemy EMPs. The universe is a singleton, so it
 * is reset after every test to keep objects from leaking into the next one.
 */
package zorq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zorq.base.ShipController;
import zorq.controllers.Gamer0101ShipController;
import zorq.controllers.PracticeController;

class Gamer0101ShipControllerTest {

	/**
	 * The ship, controller and last action under test.
	 */
	Universe u;
	Ship ship;
	Gamer0101ShipController controller;
	ControllerAction action;

	/**
	 * Enemy ship and its practice controller, used by the projectile tests; two enemy-ship tests
	 * declare a local ship2 that hides this field.
	 */
	Ship ship2;
	ShipController controller2;
	ControllerAction action2;

	@BeforeEach
	void beforeEach() {
		System.out.println("\n---Before each test method---");
		// The universe is shared by all tests, so what one test adds stays there until afterEach
		// resets it.
		u = Universe.INSTANCE;
		// Spawn the ship under test and add to objects
		ship = new Ship(100, 100, 0);
		u.add(ship);

		controller = new Gamer0101ShipController(ship);
		// The controller is built with the ship and then attached to it, so the ship and
		// controller refer to each other.
		ship.setShipController(controller);
	}

	@AfterEach
	// Clear universes objects
	void afterEach() {
		System.out.println("---After each test method---");
		// Without this reset, objects added by one test would still be in the singleton universe
		// and change later priority choices.
		u.reset();

	}

	@Test
	void testRespondToAMagnetBonusAction() {

		System.out.println("Testing response to a Magnet bonus");

		// Example Rushing Bonus behaviour
		Bonus magnetB = new MagnetBonus(200, 200, 0);
		u.add(magnetB);

		action = controller.makeMove(u);

		// A null action means the controller makes no move for this bonus, and the priority code
		// stays 0.
		assertTrue(action == null);
		// The priority and second-action flag are read through the controller's getters straight
		// after this test's own makeMove call.
		assertTrue(controller.getPriorityAction() == 0);
		assertFalse(controller.getSecondActionNeeded());

	}

	@Test
	void testRespondToAShipJumpBonusAction() {

		System.out.println("Testing response to a Ship Jump bonus");

		// Example Rushing Bonus behaviour
		ShipJumpBonus bonus = new ShipJumpBonus(200, 200, 0);
		u.add(bonus);

		action = controller.makeMove(u);

		assertTrue(action == null);
		assertTrue(controller.getPriorityAction() == 0);
		assertFalse(controller.getSecondActionNeeded());

	}

	@Test
	void testMoveToAFuelBonusAction() {

		System.out.println("Testing moving to a Fuel bonus");

		// Example Rushing Bonus behaviour
		Bonus fuelB = new FuelBonus(200, 200, 0);
		u.add(fuelB);

		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;
		assertTrue(controller.getPriorityAction() == 1);
		assertFalse(controller.getSecondActionNeeded());
		assertEquals(fa.getAcceleration(), 0.5F);
		assertFalse(fa.getStop());
		// Facing is a float compared against PI / 4, which is atan2(100, 100) from the ship to the
		// bonus, so a small tolerance absorbs rounding.
		assertEquals(fa.getFacing(), (float) Math.PI / 4, 0.0000005);

		// Once the fuel bonus is gone, its score goes with it, and a new one farther off is scored.
		u.remove(fuelB);
		// With only a points bonus present, the priority is 6. Adding a fuel bonus at (250, 100)
		// brings it back to 1, so the priority is worked out again from the objects present at
		// each call.
		u.add(new PointsBonus(400, 100, 0));
		controller.makeMove(u);
		assertTrue(controller.getPriorityAction() == 6);
		u.add(new FuelBonus(250, 100, 0));
		controller.makeMove(u);
		assertTrue(controller.getPriorityAction() == 1);
	}

	@Test
	void testMoveToABulletBonusAction() {

		System.out.println("Testing moving to a Bullet bonus");

		// Example Rushing Bonus behaviour
		BulletBonus bonus = new BulletBonus(200, 200, 0);
		u.add(bonus);

		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;

		assertTrue(controller.getPriorityAction() == 2);
		assertFalse(controller.getSecondActionNeeded());
		assertEquals(fa.getAcceleration(), 0.5F);
		assertFalse(fa.getStop());
		assertEquals(fa.getFacing(), (float) Math.PI / 4, 0.0000005);
	}

	@Test
	void testMoveToEMPBonusAction() {

		System.out.println("Testing moving to an EMP bonus");

		// Example Rushing Bonus behaviour
		EmpBonus bonus = new EmpBonus(200, 200, 0);
		u.add(bonus);

		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;

		assertTrue(controller.getPriorityAction() == 3);
		assertFalse(controller.getSecondActionNeeded());
		assertEquals(fa.getAcceleration(), 0.5F);
		assertFalse(fa.getStop());
		assertEquals(fa.getFacing(), (float) Math.PI / 4, 0.0000005);
	}

	@Test
	void testMoveToLaserBonusAction() {

		System.out.println("Testing moving to an Laser bonus");

		// Example Rushing Bonus behaviour
		LaserBonus bonus = new LaserBonus(200, 200, 0);
		u.add(bonus);

		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;

		assertTrue(controller.getPriorityAction() == 4);
		assertFalse(controller.getSecondActionNeeded());
		assertEquals(fa.getAcceleration(), 0.5F);
		assertFalse(fa.getStop());
		assertEquals(fa.getFacing(), (float) Math.PI / 4, 0.0000005);
	}

	@Test
	void testMoveToShieldBonusAction() {

		System.out.println("Testing moving to an Shield bonus");

		// Example Rushing Bonus behaviour
		Bonus shieldB = new ShieldBonus(200, 200, 0);
		u.add(shieldB);

		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;

		assertTrue(controller.getPriorityAction() == 5);
		assertFalse(controller.getSecondActionNeeded());
		assertEquals(fa.getAcceleration(), 0.5F);
		assertFalse(fa.getStop());
		assertEquals(fa.getFacing(), (float) Math.PI / 4, 0.0000005);
	}

	@Test
	void testMoveToPointsBonusAction() {

		System.out.println("Testing moving to an Points bonus");

		// Example Rushing Bonus behaviour
		PointsBonus bonus = new PointsBonus(200, 200, 0);
		u.add(bonus);

		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;

		assertTrue(controller.getPriorityAction() == 6);
		assertFalse(controller.getSecondActionNeeded());
		assertEquals(fa.getAcceleration(), 0.5F);
		assertFalse(fa.getStop());
		assertEquals(fa.getFacing(), (float) Math.PI / 4, 0.0000005);
	}

	@Test
	void testMoveAwayFromBombBonusAction() {

		System.out.println("Testing moving away from a Bomb bonus");

		BombBonus bonus = new BombBonus(200, 200, 0);
		u.add(bonus);

		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;

		assertTrue(controller.getPriorityAction() == 7);
		assertFalse(controller.getSecondActionNeeded());
		assertEquals(fa.getAcceleration(), 0.5F);
		// Bombs are steered away from at the same thrust as bonuses are approached, without
		// stopping.
		assertFalse(fa.getStop());
		// The bomb lies at PI / 4 from the ship, so the ship turns away from it
		assertEquals(fa.getFacing(), -(float) Math.PI / 4, 0.0000005);

	}

	@Test
	void testMoveAwayFromBlackHoleAction() {

		System.out.println("Testing moving away from a Black Hole");

		// The black hole constructor takes the universe as well as a position.
		FlyingObject bh = new BlackHole(200, 200, u);
		u.add(bh);

		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;

		assertTrue(controller.getPriorityAction() == 8);
		assertFalse(controller.getSecondActionNeeded());
		assertEquals(fa.getAcceleration(), 0.5F);
		assertFalse(fa.getStop());
		// The black hole lies at PI / 4 from the ship, so the ship turns away from it
		assertEquals(fa.getFacing(), -(float) Math.PI / 4, 0.0000005);

	}

	/**
	 * The first reaction to an enemy ship at (150, 150), within the firing range of 100, is to stop
	 * with zero acceleration, face it at PI / 4 and raise the second-action flag.
	 */
	@Test
	void testRespondToEnemyShipFirstAction() {

		System.out.println("Testing responding to an enemy ship (First Action)");

		// Test for the first action
		Ship ship2 = new Ship(150, 150, 0);
		u.add(ship2);

		// The enemy at (150, 150) is about 71 away, inside the firing range of 100, so the
		// controller reacts to it instead of moving.
		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;

		assertTrue(controller.getPriorityAction() == 9);
		assertEquals(fa.getAcceleration(), 0);
		assertTrue(fa.getStop());
		assertEquals(fa.getFacing(), (float) Math.PI / 4, 0.0000005);
		assertTrue(controller.getSecondActionNeeded());
		// Another ship's controller keeps a flag of its own.
		assertFalse(new Gamer0101ShipController(ship2).getSecondActionNeeded());

	}

	@Test
	void testRespondToEnemyShipSecondAction() {

		System.out.println("Testing responding to an enemy ship (Second Action)");

		Ship ship2 = new Ship(150, 150, 0);
		u.add(ship2);

		action = controller.makeMove(u);
		// The first call faces the enemy and raises the flag. The second call clears the flag and
		// returns the attack, still under priority 9.
		action = controller.makeMove(u);

		assertTrue(controller.getPriorityAction() == 9);
		assertFalse(controller.getSecondActionNeeded());

		// If the ship can fire none of the three weapons, no branch runs and the action type is
		// not checked.
		if (ship.canFireEMP()) {

			// EMP use depends on fuel, so the expected action
			// follows the ship's state this frame.
			assertTrue(action instanceof FireEMP);

		} else if (ship.canFireLaser()) {

			assertTrue(action instanceof FireLaser);

		} else if (ship.canFire()) {

			assertTrue(action instanceof FireBullet);

		}

	}

	@Test
	void testRespondToEnemyBullets() {

		System.out.println("Testing responding to enemy bullets");

		// The enemy sits within the firing range of 100, at PI / 4 from the ship, and is driven by
		// the practice controller. Its shot is launched where it stands.
		ship2 = new Ship(150, 150, 1);
		u.add(ship2);
		ship2.setFacing((float) Math.PI * 1.5f);
		controller2 = new PracticeController(ship2);
		ship2.setShipController(controller2);

		// These setters are static, so their values carry over between tests; each projectile test
		// sets all three so it fires only one weapon kind.
		PracticeController.setFireBullet(true);
		PracticeController.setFireLaser(false);
		PracticeController.setFireEMP(false);

		action2 = controller2.makeMove(u);
		// Applying the enemy's action before the controller moves puts the projectile into the
		// universe for makeMove to see.
		action2.apply(ship2, u);

		action = controller.makeMove(u);

		// testRespondToEnemyBullets
		assertTrue(controller.getPriorityAction() == 10);

		// With fuel and either the shield already up or no way to raise it, the ship flees at -PI
		// / 4. With the shield down and available, it raises the shield instead. With no fuel and
		// the shield up, neither branch runs.
		if ((ship.getFuelAmmount() > 0 && ship.isShieldUp())
				|| (ship.getFuelAmmount() > 0 && !ship.isShieldUp() && !ship.canShield())) {

			assertTrue(action instanceof FlightAdjustment);
			FlightAdjustment fa = (FlightAdjustment) action;

			assertFalse(controller.getSecondActionNeeded());
			assertEquals(fa.getAcceleration(), 0.5F);
			assertFalse(fa.getStop());
			assertEquals(fa.getFacing(), -(float) Math.PI / 4, 0.0000005);

		} else if (!ship.isShieldUp() && ship.canShield()) {

			assertFalse(controller.getSecondActionNeeded());
			assertTrue(action instanceof ToggleShield);

		}

	}

	@Test
	void testRespondToEnemyLasers() {

		System.out.println("Testing responding to enemy lasers");

		ship2 = new Ship(150, 150, 1);
		u.add(ship2);
		ship2.setFacing((float) Math.PI * 1.5f);
		controller2 = new PracticeController(ship2);
		ship2.setShipController(controller2);

		PracticeController.setFireBullet(false);
		PracticeController.setFireLaser(true);
		PracticeController.setFireEMP(false);

		action2 = controller2.makeMove(u);
		action2.apply(ship2, u);

		action = controller.makeMove(u);

		// testRespondToEnemyLasers
		assertTrue(controller.getPriorityAction() == 11);

		if ((ship.getFuelAmmount() > 0 && ship.isShieldUp())
				|| (ship.getFuelAmmount() > 0 && !ship.isShieldUp() && !ship.canShield())) {

			assertTrue(action instanceof FlightAdjustment);
			FlightAdjustment fa = (FlightAdjustment) action;

			assertFalse(controller.getSecondActionNeeded());
			assertEquals(fa.getAcceleration(), 0.5F);
			assertFalse(fa.getStop());
			assertEquals(fa.getFacing(), -(float) Math.PI / 4, 0.0000005);

		} else if (!ship.isShieldUp() && ship.canShield()) {

			assertFalse(controller.getSecondActionNeeded());
			assertTrue(action instanceof ToggleShield);

		}

	}

	@Test
	void testRespondToEnemyEMPs() {

		System.out.println("Testing responding to enemy EMPs");

		ship2 = new Ship(150, 150, 1);
		u.add(ship2);
		ship2.setFacing((float) Math.PI * 1.5f);
		controller2 = new PracticeController(ship2);
		ship2.setShipController(controller2);

		PracticeController.setFireBullet(false);
		PracticeController.setFireLaser(false);
		PracticeController.setFireEMP(true);
		// The enemy's EMP countdown is set before its controller moves, as part of firing an EMP
		// this frame.
		ship2.empCountdown = 1;

		action2 = controller2.makeMove(u);
		action2.apply(ship2, u);

		action = controller.makeMove(u);

		// testRespondToEnemyEMPs
		assertTrue(controller.getPriorityAction() == 12);

		if ((ship.getFuelAmmount() > 0 && ship.isShieldUp())
				|| (ship.getFuelAmmount() > 0 && !ship.isShieldUp() && !ship.canShield())) {

			assertTrue(action instanceof FlightAdjustment);
			FlightAdjustment fa = (FlightAdjustment) action;

			assertFalse(controller.getSecondActionNeeded());
			assertEquals(fa.getAcceleration(), 0.5F);
			assertFalse(fa.getStop());
			assertEquals(fa.getFacing(), -(float) Math.PI / 4, 0.0000005);

		} else if (!ship.isShieldUp() && ship.canShield()) {

			assertFalse(controller.getSecondActionNeeded());
			assertTrue(action instanceof ToggleShield);

		}

	}

	@Test
	void testPriorityActionSelection() {

		System.out.println("Testing priority action selection");

		// The shield bonus at (185, 185) is about 120 away and the black hole at (210, 210) about
		// 156, yet the black hole still decides the move.
		Bonus shieldBonus = new ShieldBonus(185, 185, 0);
		FlyingObject blackHole = new BlackHole(210, 210, u);
		u.add(shieldBonus);
		u.add(blackHole);
		u.add(new PointsBonus(100, 400, 0));

		action = controller.makeMove(u);

		// Check that the black hole is being avoided
		assertTrue(controller.getPriorityAction() == 8);
		// A cast failure here would also fail the test if the action were not a FlightAdjustment.
		assertEquals(-(float) Math.PI / 4, ((FlightAdjustment) action).getFacing(), 0.0000005);

	}

}
