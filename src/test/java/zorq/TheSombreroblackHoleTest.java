package zorq;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zorq.base.ShipController;
import zorq.controllers.TheSombreroController;

/** Unit tests for The Sombrero Controller with black hole.
 */
class TheSombreroblackHoleTest {
    // Variables 
    Universe u;
    Ship ship;
    Ship ships2;
    Ship ships3;
    ShipController controller;
    ControllerAction action;
    FuelBonus thefuelVariable;
    ShieldBonus value;
    BulletBonus check;
    LaserBonus laser;

    
    @BeforeAll
    static void beforeAll() {
    }

    //Before each testcase a universe will be created with ship and blackhole present in particular "this universe"
    @BeforeEach
    void beforeEach() {
        
        u = Universe.INSTANCE;
        // The ship is 300 east of the black hole at (1000,100) and 1100 east of ship2 at
        // (200,100).
        ship = new Ship(1300.0f, 100.0f, 0);
        u.add(ship);
        controller = new TheSombreroController(ship);

        // Another ship in the universe
        Ship ship2 = new Ship(200.0f, 100.0f, 1);
        u.add(ship2);
        // Create a blackhole in this particular universe
        BlackHole properlyNamed = new BlackHole(1000.0f, 100.0f, u);
        u.add(properlyNamed);
        
    }

    @AfterEach void afterEach() {
        
        
        u.reset();
    }

    @AfterAll
    static void afterAll() {
        
        
    }

    

    @Test
    void theTestOfShieldd() {
        // Place the ship to the right of the enemy with its own shield at 100
        // and expect the controller's next move to toggle the shield
        ship.shield = 100;
        System.out.println("Testing first move with ship to the right of an enemy");

        // Moving the ship to x=300 puts it 100 east of ship2 and 700 west of the black hole.
        ship.setX(300);
        action = controller.makeMove(u);
        Assertions.assertTrue(action instanceof ToggleShield);
    }

    @Test
    //Test that with low fuel and a fuel bonus nearby the controller makes a flight adjustment
    void theTestToCheckLowFuel() {
    
        // After the moves below, the fuel bonus sits at (600,100), due west of the ship at bearing
        // PI, and the bullet bonus sits at (300,800).
        thefuelVariable = new FuelBonus(500,100,1);
        u.add(thefuelVariable);
        check = new BulletBonus(300,100,1);
        u.add(check);
        // Move the bullet bonus away
        check.setY(800.0f);
        // Move the fuel bonus
        thefuelVariable.setX(600.0f);

        //Ships controller is supposed to know what to do if it has low fuel
        ship.fuel = 400;
        action = controller.makeMove(u);
        Assertions.assertTrue(action instanceof FlightAdjustment);

        //Facing within this range of bearings
        Assertions.assertTrue(((FlightAdjustment)action).getFacing() <7  && ((FlightAdjustment)action).getFacing()>2);

    }

    @Test
    //An enemy ship with its shield up should make the controller toggle its shield
    void theTestToShieldUp(){
        
        // This ship is at (800,600), 500 west and 500 in +y from the controller's ship.
        ships3 = new Ship(800,600,1);
        u.add(ships3);
        ships3.shieldUp = true;
        action = controller.makeMove(u);
        Assertions.assertTrue(action instanceof ToggleShield);

    }

    @Test
    void theTestforFireBullet(){

        //With no laser energy and a laser bonus nearby, the controller should not make a flight adjustment
        laser = new LaserBonus(100,200,1);
        u.add(laser);
        // The bonus was constructed with y=200 already, so this call does not move it.
        laser.setY(200.0f);
        ship.laserEnergy =0;
        action = controller.makeMove(u);
        Assertions.assertFalse(action instanceof FlightAdjustment);

    }

   
}
