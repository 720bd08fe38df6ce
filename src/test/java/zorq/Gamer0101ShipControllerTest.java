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

/**
 * Each test puts one object near a ship at (100, 100) and checks the returned action and the
 * priority code the controller reports: 0 for magnet or ship jump, 1 fuel, 2 bullet, 3 EMP, 4
 * laser, 5 shield, 6 points, 7 bomb, 8 black hole, 9 enemy ship, and 10 to 12 for enemy bullets,
 * lasers and EMPs.
 */
class Gamer0101ShipControllerTest {

	Universe u;
	Ship ship;
	ShipController controller;
	ControllerAction action;

	Ship ship2;
	ShipController controller2;
	ControllerAction action2;

	@BeforeEach
	void beforeEach() {
		System.out.println("\n---Before each test method---");
		// The universe is one shared instance, so objects added in a test stay there until the
		// reset in afterEach.
		u = Universe.INSTANCE;
		// Spawn the ship under test and add to objects
		ship = new Ship(100, 100, 0);
		u.add(ship);

		controller = new Gamer0101ShipController(ship);
		ship.setShipController(controller);
	}

	@AfterEach
	// Clear universes objects
	void afterEach() {
		System.out.println("---After each test method---");
		// Without this reset, objects from earlier tests would still be present and could change
		// which target the controller picks.
		u.reset();

	}

	@Test
	void testRespondToAMagnetBonusAction() {

		System.out.println("Testing response to a Magnet bonus");

		// Example Rushing Bonus behaviour
		Bonus magnetB = new MagnetBonus(200, 200, 0);
		u.add(magnetB);

		action = controller.makeMove(u);

		// A magnet bonus gets no action at all: makeMove returns null and the priority stays 0.
		assertTrue(action == null);
		// The priority and second-action flag are read through static getters, so they are checked
		// straight after this test's own makeMove call.
		assertTrue(Gamer0101ShipController.getPriorityAction() == 0);
		assertFalse(Gamer0101ShipController.getSecondActionNeeded());

	}

	@Test
	void testRespondToAShipJumpBonusAction() {

		System.out.println("Testing response to a Ship Jump bonus");

		// Example Rushing Bonus behaviour
		ShipJumpBonus bonus = new ShipJumpBonus(200, 200, 0);
		u.add(bonus);

		action = controller.makeMove(u);

		assertTrue(action == null);
		assertTrue(Gamer0101ShipController.getPriorityAction() == 0);
		assertFalse(Gamer0101ShipController.getSecondActionNeeded());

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
		assertTrue(Gamer0101ShipController.getPriorityAction() == 1);
		assertFalse(Gamer0101ShipController.getSecondActionNeeded());
		// Every approach and retreat in these tests expects an acceleration of exactly 0.5 with no
		// stop.
		assertEquals(fa.getAcceleration(), 0.5F);
		assertFalse(fa.getStop());
		// The bonus lies 100 from the ship along both axes, so the bearing is atan2(100, 100) = PI
		// / 4. The tolerance absorbs float rounding.
		assertEquals(fa.getFacing(), (float) Math.PI / 4, 0.0000005);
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

		assertTrue(Gamer0101ShipController.getPriorityAction() == 2);
		assertFalse(Gamer0101ShipController.getSecondActionNeeded());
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

		assertTrue(Gamer0101ShipController.getPriorityAction() == 3);
		assertFalse(Gamer0101ShipController.getSecondActionNeeded());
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

		assertTrue(Gamer0101ShipController.getPriorityAction() == 4);
		assertFalse(Gamer0101ShipController.getSecondActionNeeded());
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

		assertTrue(Gamer0101ShipController.getPriorityAction() == 5);
		assertFalse(Gamer0101ShipController.getSecondActionNeeded());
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

		assertTrue(Gamer0101ShipController.getPriorityAction() == 6);
		assertFalse(Gamer0101ShipController.getSecondActionNeeded());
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

		assertTrue(Gamer0101ShipController.getPriorityAction() == 7);
		assertFalse(Gamer0101ShipController.getSecondActionNeeded());
		assertEquals(fa.getAcceleration(), 0.5F);
		assertFalse(fa.getStop());
		// The bomb lies at PI / 4 from the ship, so the ship turns away from it
		assertEquals(fa.getFacing(), -(float) Math.PI / 4, 0.0000005);

	}

	@Test
	void testMoveAwayFromBlackHoleAction() {

		System.out.println("Testing moving away from a Black Hole");

		FlyingObject bh = new BlackHole(200, 200, u);
		u.add(bh);

		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;

		assertTrue(Gamer0101ShipController.getPriorityAction() == 8);
		assertFalse(Gamer0101ShipController.getSecondActionNeeded());
		assertEquals(fa.getAcceleration(), 0.5F);
		assertFalse(fa.getStop());
		// The black hole lies at PI / 4 from the ship, so the ship turns away from it
		assertEquals(fa.getFacing(), -(float) Math.PI / 4, 0.0000005);

	}

	/**
	 * The first reaction to an enemy ship at (200, 200) is to stop with zero acceleration, face it
	 * at PI / 4 and raise the second-action flag.
	 */
	void testRespondToEnemyShipFirstAction() {

		System.out.println("Testing responding to an enemy ship (First Action)");

		// Test for the first action
		Ship ship2 = new Ship(200, 200, 0);
		u.add(ship2);

		action = controller.makeMove(u);

		assertTrue(action instanceof FlightAdjustment);
		FlightAdjustment fa = (FlightAdjustment) action;

		assertTrue(Gamer0101ShipController.getPriorityAction() == 9);
		assertEquals(fa.getAcceleration(), 0);
		assertTrue(fa.getStop());
		assertEquals(fa.getFacing(), (float) Math.PI / 4, 0.0000005);
		assertTrue(Gamer0101ShipController.getSecondActionNeeded());

	}

	void testRespondToEnemyShipSecondAction() {

		System.out.println("Testing responding to an enemy ship (Second Action)");

		Ship ship2 = new Ship(200, 200, 0);
		u.add(ship2);

		action = controller.makeMove(u);
		// The first call turns toward the enemy and sets the flag. The second call's action is the
		// one checked, and it must clear the flag.
		action = controller.makeMove(u);

		assertTrue(Gamer0101ShipController.getPriorityAction() == 9);
		assertFalse(Gamer0101ShipController.getSecondActionNeeded());

		// Weapons are checked in the order EMP, laser, bullet, so the first weapon the ship can
		// use is the expected action.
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

	void testRespondToEnemyBullets() {

		System.out.println("Testing responding to enemy bullets");

		// The enemy sits 550 to the right on the ship's row and is driven by the practice
		// controller.
		ship2 = new Ship(650, 100, 0);
		u.add(ship2);
		ship2.setFacing((float) Math.PI * 1.5f);
		controller2 = new PracticeController(ship2);
		ship2.setShipController(controller2);

		// The practice controller's fire switches are static, so all three are set each time to
		// keep a switch from another test from carrying over.
		PracticeController.setFireBullet(true);
		PracticeController.setFireLaser(false);
		PracticeController.setFireEMP(false);

		// The enemy makes its move before the ship under test decides.
		action2 = controller2.makeMove(u);

		action = controller.makeMove(u);

		// testRespondToEnemyBullets
		assertTrue(Gamer0101ShipController.getPriorityAction() == 10);

		// With fuel and a shield that is already up or cannot be raised, the ship flees at -PI /
		// 4. With the shield down but available, it toggles the shield. In any other state only
		// the priority is asserted.
		if ((ship.getFuelAmmount() > 0 && ship.isShieldUp())
				|| (ship.getFuelAmmount() > 0 && !ship.isShieldUp() && !ship.canShield())) {

			assertTrue(action instanceof FlightAdjustment);
			FlightAdjustment fa = (FlightAdjustment) action;

			assertFalse(Gamer0101ShipController.getSecondActionNeeded());
			assertEquals(fa.getAcceleration(), 0.5F);
			assertFalse(fa.getStop());
			assertEquals(fa.getFacing(), -(float) Math.PI / 4, 0.0000005);

		} else if (!ship.isShieldUp() && ship.canShield()) {

			assertFalse(Gamer0101ShipController.getSecondActionNeeded());
			assertTrue(action instanceof ToggleShield);

		}

	}

	void testRespondToEnemyLasers() {

		System.out.println("Testing responding to enemy lasers");

		ship2 = new Ship(650, 100, 0);
		u.add(ship2);
		ship2.setFacing((float) Math.PI * 1.5f);
		controller2 = new PracticeController(ship2);
		ship2.setShipController(controller2);

		PracticeController.setFireBullet(false);
		PracticeController.setFireLaser(true);
		PracticeController.setFireEMP(false);

		action2 = controller2.makeMove(u);

		action = controller.makeMove(u);

		// testRespondToEnemyLasers
		assertTrue(Gamer0101ShipController.getPriorityAction() == 11);

		// Same branches as for enemy bullets.
		if ((ship.getFuelAmmount() > 0 && ship.isShieldUp())
				|| (ship.getFuelAmmount() > 0 && !ship.isShieldUp() && !ship.canShield())) {

			assertTrue(action instanceof FlightAdjustment);
			FlightAdjustment fa = (FlightAdjustment) action;

			assertFalse(Gamer0101ShipController.getSecondActionNeeded());
			assertEquals(fa.getAcceleration(), 0.5F);
			assertFalse(fa.getStop());
			assertEquals(fa.getFacing(), -(float) Math.PI / 4, 0.0000005);

		} else if (!ship.isShieldUp() && ship.canShield()) {

			assertFalse(Gamer0101ShipController.getSecondActionNeeded());
			assertTrue(action instanceof ToggleShield);

		}

	}

	void testRespondToEnemyEMPs() {

		System.out.println("Testing responding to enemy EMPs");

		ship2 = new Ship(650, 100, 0);
		u.add(ship2);
		ship2.setFacing((float) Math.PI * 1.5f);
		controller2 = new PracticeController(ship2);
		ship2.setShipController(controller2);

		PracticeController.setFireBullet(false);
		PracticeController.setFireLaser(false);
		PracticeController.setFireEMP(true);

		action2 = controller2.makeMove(u);

		action = controller.makeMove(u);

		// testRespondToEnemyEMPs
		assertTrue(Gamer0101ShipController.getPriorityAction() == 12);

		// Same branches as for enemy bullets.
		if ((ship.getFuelAmmount() > 0 && ship.isShieldUp())
				|| (ship.getFuelAmmount() > 0 && !ship.isShieldUp() && !ship.canShield())) {

			assertTrue(action instanceof FlightAdjustment);
			FlightAdjustment fa = (FlightAdjustment) action;

			assertFalse(Gamer0101ShipController.getSecondActionNeeded());
			assertEquals(fa.getAcceleration(), 0.5F);
			assertFalse(fa.getStop());
			assertEquals(fa.getFacing(), -(float) Math.PI / 4, 0.0000005);

		} else if (!ship.isShieldUp() && ship.canShield()) {

			assertFalse(Gamer0101ShipController.getSecondActionNeeded());
			assertTrue(action instanceof ToggleShield);

		}

	}

	@Test
	void testPriorityActionSelection() {

		System.out.println("Testing priority action selection");

		// The shield bonus is nearer, about 120 away against about 156 for the black hole, yet the
		// black hole's priority 8 must win over the shield's 5.
		Bonus shieldBonus = new ShieldBonus(185, 185, 0);
		FlyingObject blackHole = new BlackHole(210, 210, u);
		u.add(shieldBonus);
		u.add(blackHole);

		action = controller.makeMove(u);

		// Check that the black hole is being avoided
		assertTrue(Gamer0101ShipController.getPriorityAction() == 8);

	}

}
