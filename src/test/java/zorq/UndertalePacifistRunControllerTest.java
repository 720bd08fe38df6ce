package zorq;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zorq.base.ShipController;
import zorq.controllers.UndertalePacifistRunController;

/**
 * Unit tests for UndertalePacifistRunController.
 */
class UndertalePacifistRunControllerTest {
    Universe u;
    Ship ship;
    ShipController controller;
    ControllerAction action;
    

    @BeforeAll
    static void beforeAll() {
    }

    @BeforeEach
    void beforeEach() {
        u = Universe.INSTANCE;
        ship = new Ship(100.0f, 100.0f, 0);
        u.add(ship);
        controller = new UndertalePacifistRunController(ship);
        
    }

    @AfterEach
    void afterEach() {
        u.reset();
    }
    
    @AfterAll
    static void afterAll() {
    }

    /**
     * Test to make sure the ship actually moves to a bonus
     */
    @Test
    void testMovetoBonus() {
        Bonus fuel = new FuelBonus(100.0f, 200.0f, 1);
        u.add(fuel);
        // makeMove runs twice and only the last action is checked. Acceleration 0.5 is expected in
        // every test here.
        for (int i = 0; i < 2; i++) {
            action = controller.makeMove(u);
        }
        Assertions.assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        Assertions.assertEquals((float) (Math.PI / 2), fa.getFacing(), 0.00005);
        Assertions.assertEquals(fa.getAcceleration(), 0.5f);
    }

    @Test
    void testMoveToCorrectBonus() {
        // The shield bonus is 200 in +y and the bullet bonus 100 east. PI/2 expects the ship to
        // head for the farther shield bonus.
        Bonus shield = new ShieldBonus(100.0f, 300.0f, 1);
        BulletBonus bonus = new BulletBonus(200.0f, 100.0f, 1);
        u.add(shield);
        u.add(bonus);
        for (int i = 0; i < 2; i++) {
            action = controller.makeMove(u);
        }
        FlightAdjustment fa = (FlightAdjustment) action;
        Assertions.assertEquals((float) (Math.PI / 2), fa.getFacing(), 0.0005);

        Assertions.assertEquals(.5f, fa.getAcceleration());
    }

    @Test
    void choosingCloseBonus() {
        // The points bonus is 50 west and the EMP bonus about 70.7 away. PI is the bearing toward
        // the points bonus.
        PointsBonus bonus = new PointsBonus(50.0f, 100.0f, 1);
        EmpBonus bonus1 = new EmpBonus(150.0f, 150.0f, 1);
        u.add(bonus);
        u.add(bonus1);
        for (int i = 0; i < 2; i++) {
            action = controller.makeMove(u);
        }
        FlightAdjustment fa = (FlightAdjustment) action;
        // Facing left
        Assertions.assertEquals((float) Math.PI, fa.getFacing(), 0.0005);
        Assertions.assertEquals(.5f, fa.getAcceleration());
    }

    @Test
    void avoidBadObj() {
        // The bomb bonus is 30 east, so the ship faces west, away from it.
        BombBonus bonus = new BombBonus(130.0f, 100.0f, 1);
        u.add(bonus);
        for (int i = 0; i < 1; i++) {
            action = controller.makeMove(u);
        }
        FlightAdjustment fa = (FlightAdjustment) action;
        Assertions.assertEquals((float) Math.PI, fa.getFacing(), 0.0005);
        Assertions.assertEquals(.5f, fa.getAcceleration());
    }

    /**
     * @desc Ensures the ships will turn to avoid a black hole coming toward them.
     */
    @Test
    void avoidBlackHole() {
        ship.setX(300);
        BlackHole bh = new BlackHole(25.0f, 100.0f, u);
        bh.setHeading((float) Math.PI); // Facing west
        bh.setSpeed(1.0f);
        u.add(bh);
        for (int i = 0; i < 1; i++) {
            action = controller.makeMove(u);
        }
        FlightAdjustment fa = (FlightAdjustment) action;
        // The hole lies west, so the ship faces east, away from it.
        Assertions.assertEquals(0, fa.getFacing(), 0.005);
        Assertions.assertEquals(.5f, fa.getAcceleration());
    }

    @Test
    void ActivateShield() {
        // The enemy ship is 150 in +y from the ship. One move is expected to toggle the shield.
        Ship nme = new Ship(100.0f, 250.0f, 1);
        u.add(nme);
        for (int i = 0; i < 1; i++) {
            action = controller.makeMove(u);
        }
        Assertions.assertTrue(action instanceof ToggleShield);
    }
    /**
     * @desc test with a bonus lying between the ship and an enemy ship.
     */

    @Test
    void avoidBonusNearShip() {
        // The enemy is 300 east and the shield bonus 200 east, both on the bearing of 0, so the
        // ship faces west, away from them.
        Ship nme = new Ship(400.0f, 100.0f, 1);
        Bonus shield = new ShieldBonus(300.0f, 100.0f, 1);
        u.add(nme);
        u.add(shield);
        for (int i = 0; i < 2; i++) {
            action = controller.makeMove(u);
        }
        FlightAdjustment fa = (FlightAdjustment) action;
        Assertions.assertEquals((float) Math.PI, fa.getFacing(), 0.005);
        Assertions.assertEquals(.5f, fa.getAcceleration());
    }

    @Test
    void willJump() {
        ShipJumpBonus bonus = new ShipJumpBonus(150,100,1);
        Bonus fuel = new FuelBonus(1100.0f,1100.0f, 1);
        u.add(bonus);
        u.add(fuel);
        float x = fuel.getX();
        float  y = fuel.getY(); 
        // The ship picks up the jump bonus, then jumps onto the nearest goal left, the fuel.
        ship.hitBy(bonus, u);
        for(int i = 0; i < 100; i++) {
            action = controller.makeMove(u);
        }
        action.apply(ship, u);
        Assertions.assertEquals(x, ship.getX(), .005);
        Assertions.assertEquals(y, ship.getY(),.005);
    }



}
