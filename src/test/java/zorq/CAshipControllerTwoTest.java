/*
 * Checks how CAshipControllerTwo reacts to each bonus kind placed on the ship's row, first one
 * unit inside a distance boundary and then exactly on it. Each test adds objects to the shared
 * Universe.INSTANCE singleton, calls makeMove and inspects the returned action. The boundaries
 * tested are 200 for fuel and bullet bonuses, 500 for shield bonuses and 400 for black holes.
 */
package zorq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zorq.controllers.CAshipControllerTwo;

class CAshipControllerTwoTest {

    /**
     * Holds the Universe.INSTANCE singleton, so every test works on the same shared object list.
     */
    Universe u;
    Ship ship;
    CAshipControllerTwo controller;
    ControllerAction action;

    @BeforeAll
    static void beforeAll(){


    }

    @BeforeEach
    void beforeEach(){
        u = Universe.INSTANCE;
        // The ship at (100,100) is the origin that every bonus distance in these tests is measured
        // from.
        ship = new Ship(100,100, 0);
        u.add(ship);
        controller = new CAshipControllerTwo(ship);

    }

    @AfterEach
    void afterEach(){

        // Without this reset, objects added by one test would stay in the singleton and change
        // what makeMove returns in later tests.
        u.reset();
    }

    @AfterAll
    static void  afterAll(){

    }

    // TESTS FOR FUEL BONUS

    @Test
    void testMoveToFuelBonusOne(){

        // 100 + 200 - 1 = 299 puts the bonus 199 units to the right, one inside the 200 range, so
        // the controller is expected to approach at acceleration 0.05.
        Bonus b = new FuelBonus(100 + 200 - 1 , 100,0);
        u.add(b);

        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getAcceleration(), 0.05f);


    }

    @Test
    void testMoveToFuelBonusTwo(){

        Bonus b = new FuelBonus(100 + 200 - 1 , 100,0);
        u.add(b);

        // At x = 300 the bonus is exactly 200 away, and the expected stop shows that the boundary
        // distance itself counts as out of range.
        b.setX(100 + 200);
        action = controller.makeMove(u);
        FlightAdjustment fa = (FlightAdjustment) action;
        fa = (FlightAdjustment) action;
        assertTrue(fa.getStop());
    }


    // TESTS FOR SHIELD BONUS

    @Test
    void testMoveToShieldBonus(){

        // 100 + 500 - 1 = 599 puts the bonus 499 units away, one inside the 500 range used for
        // shield bonuses.
        Bonus b = new ShieldBonus(100 + 500 - 1 , 100,0);
        u.add(b);

        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getAcceleration(), 0.05f);


    }

    @Test
    void testMoveToShieldBonusTwo(){

        Bonus b = new ShieldBonus(100 + 500 - 1 , 100,0);
        u.add(b);
        action = controller.makeMove(u);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getAcceleration(), 0.05f);

        // At x = 600 the gap is exactly 500, which the controller is expected to treat as out of
        // range.
        b.setX(100 + 500);
        action = controller.makeMove(u);
         fa = (FlightAdjustment) action;
        assertTrue(fa.getStop());
    }

    // TESTS FOR BLACK HOLE BONUS

    @Test
    void testMoveToBlackHoleBonus(){

        // At x = 499 the black hole is 399 units away, one inside a 400 boundary, and the ship
        // faces directly away from it.
        Bonus b = new BlackHole(100 + 400 - 1 , 100,u);
        u.add(b);

        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getAcceleration(), 0.05f);
        assertEquals((float) Math.PI, fa.getFacing());

    }

    @Test
    void testMoveToBlackHoleBousTwo(){

        Bonus b = new BlackHole(100 + 400 - 1 , 100,u);
        u.add(b);
        action = controller.makeMove(u);

        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getAcceleration(), 0.05f);

        // At x = 500 the hole is exactly 400 away, on the boundary, so no evasive move is
        // expected.
        b.setX(100 + 400);
        action = controller.makeMove(u);
        fa = (FlightAdjustment) action;
        assertTrue(fa.getStop());
        System.out.println(fa.getStop());

    }

    // TESTS FOR BULLET BONUS

    @Test
    void testMoveToBulletBonus(){

        Bonus b = new BulletBonus(100 + 200 - 1 , 100,0);
        u.add(b);

        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getAcceleration(), 0.05f);

        // An enemy bullet just behind the bonus, still within 210, raises the shield.
        u.add(new Bullet(100 + 205, 100, new Ship(0, 0, 1), 1));
        // After the bullet is added, this move must return the shield toggle rather than another
        // flight adjustment toward the bonus.
        assertTrue(controller.makeMove(u) instanceof ToggleShield);


    }

    @Test
    void testMoveToBulletBonusTwo(){

        Bonus b = new BulletBonus(100 + 200 - 1 , 100,0);
        u.add(b);
        action = controller.makeMove(u);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getAcceleration(), 0.05f);

        // At x = 300 the bullet bonus sits exactly on the 200 boundary, so a stop replaces the
        // earlier approach.
        b.setX(100 + 200);
        action = controller.makeMove(u);
        fa = (FlightAdjustment) action;
        assertTrue(fa.getStop());
        System.out.println(fa.getStop());

    }


}
