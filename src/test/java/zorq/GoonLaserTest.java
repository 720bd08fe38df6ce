package zorq;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zorq.base.ShipController;
import zorq.controllers.GoonController;

class GoonLaserTest {
    
    Universe u;
    Ship ship;
    ShipController controller;
    ControllerAction action;
    
    @BeforeAll
    static void beforeAll(){
    }
    
    @BeforeEach
    void beforeEach(){
        u = Universe.INSTANCE;        
        ship = new Ship(100, 100,0);
        ship.shield = 0;
        u.add(ship);
        controller = new GoonController(ship);

        // an enemy ship to the right of the starting ship
        Ship ship2 = new Ship(200, 100 , 1);
        // Same y as the controlled ship, 100 units further right: x 200 against x 100.
        u.add(ship2);
    }
    
    @AfterEach
    void afterEach(){
        u.reset();
    }
    
    @AfterAll
    static void afterAll(){}

    /** Test to see if the ship is firing a laser at an enemy ship on the right */
    @Test
    void testLaseringRight(){
        System.out.println("Testing if the ship fires a laser to the enemy on the right");
        // The first move is expected to be a FlightAdjustment and only the second a FireLaser, so
        // both calls must stay in this order.
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        action = controller.makeMove(u);
        assertTrue(action instanceof FireLaser);
    }

    /** Test to see if the ship is firing at an enemy on the left */
    @Test
    void testLaseringLeft(){
        System.out.println("Testing if the ship fires a laser to the enemy on the left");
        // At x 300 the ship at x 200 lies 100 units to the left, mirroring the right-hand case.
        ship.setX(300);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        action = controller.makeMove(u);
        assertTrue(action instanceof FireLaser);
    }
}
