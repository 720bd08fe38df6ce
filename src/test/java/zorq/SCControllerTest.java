/*
 * Exercises SCController using a ship at (100, 100) in the shared Universe.INSTANCE, which
 * afterEach resets. Most tests first call toggleShield on the ship, then add a single bonus, black
 * hole, bullet or enemy ship near it. Each then checks the action from makeMove, and for movement
 * often checks the exact facing (0 for +x, PI for −x) and an acceleration of .5. ship1 is built in
 * beforeEach but only enters the universe in tests that add it.
 */
package zorq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zorq.base.ShipController;
import zorq.controllers.ExampleShipController;
import zorq.controllers.SCController;

public class SCControllerTest {
    
    Universe u;
    Ship ship;
    ShipController controller;
    ControllerAction action;

    Ship ship1;
    ShipController ship1Controller;

    @BeforeAll
    static void beforeAll(){
    }
    
    @BeforeEach
    void beforeEach(){
        u = Universe.INSTANCE;        
        ship = new Ship(100, 100,0);
        u.add(ship);
        controller = new SCController(ship);
        ship1 = new Ship(200, 100, 2);
        // ship1Controller is created but no test calls it.
        ship1Controller = new SCController(ship1);

    }
    
    @AfterEach
    void afterEach(){
        u.reset();
    }
    
    @AfterAll
    static void afterAll(){}
    
    /*
    * First I'll run to ensure that the shield 
    * is up from start;
    */

    @Test
    void shieldTest(){
        System.out.println("Testing to make sure shield is up from the start");
        // The first move with no changes is expected to toggle the shield.
        action = controller.makeMove(u);
        assertTrue(action instanceof ToggleShield);
        // With no shield health left it flies on instead.
        ship.shield = 0;
        assertTrue(controller.makeMove(u) instanceof FlightAdjustment);
    }
    /**
     * Check that going after the fuel bonus
     * works properly when fuel is low
     */
    @Test void lowFuelTest(){
        ship.toggleShield();
        System.out.println("Testing when to get fuel");
        FuelBonus bonus = new FuelBonus(200, 100, 100);
        BulletBonus bonus1 = new BulletBonus(100,50, 100);
        // Repeats setAcceleration until fuel falls to 333 or below, so the loop relies on each
        // call lowering ship.fuel.
        while(ship.fuel > 333){
            ship.setAcceleration(10);
        }

        u.add(bonus);
        u.add(bonus1);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment)action;
        // The fuel bonus lies 100 units along +x, so facing 0 is expected, even though the bullet
        // bonus at (100, 50) is nearer.
        assertEquals(fa.getFacing(), 0);
        assertEquals(fa.getAcceleration(), .5f);
    }
    
    @Test void moveFromBlackHole(){
        ship.toggleShield();
        System.out.println("Testing when to closest Object is a black hole also same move for bomb");
        // The black hole sits 100 units along +x. The expected facing of PI points directly away
        // from it.
        BlackHole black = new BlackHole(200,100,u);
        u.add(black);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment)action;
        assertEquals(fa.getFacing(), (float)Math.PI);
        assertEquals(fa.getAcceleration(), .5f);
    }

    @Test void getGoodBonus(){
        ship.toggleShield();
        System.out.println("Testing to get any good bonus");
        EmpBonus emp = new EmpBonus(200,100,100);
        u.add(emp);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment)action;
        assertEquals(fa.getFacing(), 0);
        assertEquals(fa.getAcceleration(), .5f);
    }

    @Test void testIfClose(){
        ship.toggleShield();
        System.out.println("Testing checkIfClose method");
        // At 32 units, the EMP bonus counts as close, and the expected adjustment has its stop
        // flag set.
        EmpBonus emp = new EmpBonus(132,100,100);
        u.add(emp);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment)action;
        assertTrue(fa.getStop());
    }

    @Test void facingShipAndFire(){
        ship.toggleShield();
        System.out.println("Testing to face ship and fire with laser or bullet");
        Ship ship1 = new Ship(130, 100, 2);
        u.add(ship1);
        // Two moves are made, and only the second is expected to fire the laser at the ship 30
        // units to the right.
        for(int i = 0; i < 2; i++){
            action = controller.makeMove(u);
        }
        assertTrue(action instanceof FireLaser);
    }
    @Test
    void testEmp(){
        ship.toggleShield();
        System.out.println("Testing EMP");
        // Grants the EMP ability by hitting the ship with an EMP bonus at its own position.
        ship.hitBy(new EmpBonus(100,100, 10), u);
        u.add(ship1);
        Ship dummyShip = new Ship(1, 1, 0);
        dummyShip.setShipController(new ExampleShipController(dummyShip));
        // The bullet belongs to a separate ship with its own controller and sits 4 units from the
        // controlled ship, which is the trigger for the EMP.
        Bullet bullet = new Bullet(104, 100, dummyShip, 1);
        u.add(bullet);
        action = controller.makeMove(u);
        assertTrue(action instanceof FireEMP);
    }
    @Test
    void testJump(){
        ship.toggleShield();
        System.out.println("Testing EMP");
        ship.hitBy(new ShipJumpBonus(100,100, 10), u);
        Ship dummyShip = new Ship(1, 1, 0);
        dummyShip.setShipController(new ExampleShipController(dummyShip));
        Bullet bullet = new Bullet(104, 100, dummyShip, 1);
        u.add(bullet);
        action = controller.makeMove(u);
        assertTrue(action instanceof ShipJump);
    }

    @Test
    void testEmpFar(){
        ship.toggleShield();
        System.out.println("Testing EMP if bullet it too far");
        ship.hitBy(new EmpBonus(100,100, 10), u);
        Ship dummyShip = new Ship(1, 1, 0);
        dummyShip.setShipController(new ExampleShipController(dummyShip));
        // At 30 units, the same bullet setup as testEmp no longer triggers the EMP, and plain
        // movement is expected.
        Bullet bullet = new Bullet(130, 100, dummyShip, 1);
        u.add(bullet);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
    }
    @Test
    void testJumpFar(){
        ship.toggleShield();
        System.out.println("Testing EMP");
        ship.hitBy(new ShipJumpBonus(100,100, 10), u);
        Ship dummyShip = new Ship(1, 1, 0);
        dummyShip.setShipController(new ExampleShipController(dummyShip));
        Bullet bullet = new Bullet(130, 100, dummyShip, 1);
        u.add(bullet);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
    }

    @Test
    void testCloseBullet(){
        ship.toggleShield();
        System.out.println("Testing when bullet is closest object");
        Ship dummyShip = new Ship(1, 1, 0);
        dummyShip.setShipController(new ExampleShipController(dummyShip));
        Bullet bullet = new Bullet(130, 100, dummyShip, 1);
        // Both ship1 (100 units right) and the bullet (30 units right) lie along +x, and the
        // expected reply is to head that way at facing 0.
        u.add(ship1);
        u.add(bullet);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment)action;
        assertEquals(fa.getFacing(), 0);
        assertEquals(fa.getAcceleration(), .5f);
    }
}
