/*
 * Exercises KLFShipController against the shared Universe.INSTANCE. Each test starts from a fresh
 * ship at (100, 100) that is registered with the universe and wired to the controller, then adds
 * bonuses or other ships and calls makeMove. It checks the type of the returned ControllerAction
 * and sometimes its facing. afterEach resets the singleton universe so objects added by one test
 * do not carry into the next.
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
import zorq.controllers.KLFShipController;

class KLFShipControllerTest {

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
        u.add(ship);
        controller = new KLFShipController(ship);
        // Links the ship back to its controller as well as the other way round.
        ship.setShipController(controller);
    }
    
    @AfterEach
    void afterEach(){
        u.reset();
    }
    
    @AfterAll
    static void afterAll(){}

    @Test
    void MoveToMagnet(){
        System.out.println("Testing moving to Magnet");
        Bonus b = new MagnetBonus(200, 200,0);
        u.add(b);
        action = controller.makeMove(u);
        assertTrue (action instanceof FlightAdjustment);
        // The expected facing is computed with the same Util.calcAngle the ship would need to
        // point from its position at the bonus, so exact float equality is asserted.
        assertEquals(Util.calcAngle(ship.getX(), ship.getY(), b.getX(), b.getY()), ((FlightAdjustment) action).getFacing());
    }



    @Test
    void testShieldNearEnemy(){
        System.out.println("Testing shooting ship");
        // Places the second ship about 7 units away (offset 5, 5), close enough that the expected
        // reply is to toggle the shield rather than to attack.
        Ship ship2 = new Ship(105,105,0);
        u.add(ship2);
        action = controller.makeMove(u);
        assertTrue(action instanceof ToggleShield);
    }
    
    @Test
    void testLaserNearEnemy(){
        System.out.println("Testing 3rd move");
        Ship ship2 = new Ship(200,200,0);
        u.add(ship2);
        action = controller.makeMove(u);
        System.out.println("1st laser action="+action);
        // The ship's state is changed between the three calls (shield toggled, facing reset to 0),
        // and only the third action is asserted.
        ship.toggleShield();
        action = controller.makeMove(u);
        System.out.println("2nd laser action="+action);
        ship.setFacing(0);
        action = controller.makeMove(u);
        System.out.println("3rd laser action="+action);

        assertTrue(action instanceof FireLaser);
    }

    @Test
    void testMovetoLaser(){
        System.out.println("Testing moving to Laser");
        LaserBonus bonus = new LaserBonus(200, 200,0);
        u.add(bonus);
        action = controller.makeMove(u);
        assertTrue
            (action instanceof FlightAdjustment);
    }

    @Test
    void testMovetoFuel(){
        System.out.println("Testing moving to Gas");
        Bonus c = new FuelBonus(300,300,0);
        u.add(c);
        action = controller.makeMove(u); 
        assertTrue (action instanceof FlightAdjustment);
    }

    @Test
    void nearBonusOutranksAFarJumpBonus(){
        u.add(new ShipJumpBonus(700, 100, 0));
        u.add(new PointsBonus(100, 300, 0));
        // The jump bonus is 600 units along x and the points bonus 200 units along y. A facing of
        // PI/2 therefore means the controller heads for the nearer points bonus.
        assertEquals((float) Math.PI / 2, ((FlightAdjustment) controller.makeMove(u)).getFacing());
    }

    @Test
    void testMoveToTeleport(){
        System.out.println("Testing move to teleport");
        ShipJumpBonus bonus = new ShipJumpBonus(200,200,0);
        u.add(bonus);
        action = controller.makeMove(u); 
        assertTrue (action instanceof FlightAdjustment);
    }

    @Test
    void MoveToEMP(){
        System.out.println("Testing moving to Magnet");
        EmpBonus b = new EmpBonus(150,0,0);
        u.add(b);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
    }

    @Test
    void prioritizeShipOverBonus(){
        Ship b = new Ship (200, 200, 0);
        // The enemy ship at (200, 200) is about 141 units away and the fuel bonus at (250, 300)
        // about 250 away. Only the action type is asserted, not which target it faces.
        Bonus c = new FuelBonus(250,300,50);
        u.add(b);
        u.add(c);
        ship.toggleShield();
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
    }
}
