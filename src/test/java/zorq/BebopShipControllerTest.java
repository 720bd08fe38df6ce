package zorq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zorq.base.ShipController;
import zorq.controllers.Bebop;

/**
 * Each test places objects around a ship at (100,100), calls the Bebop controller's makeMove
 * directly and checks the returned action. Nothing applies that action, so ship state such as the
 * shield is set by hand between moves.
 */
public class BebopShipControllerTest {

    Universe u;
    Ship ship;
    ShipController controller;
    ShipController controllerEnemy;
    ControllerAction action;

    @BeforeAll
    static void beforeAll(){

    }

    @BeforeEach
    void beforeEach(){
        // Universe.INSTANCE is one shared instance, so every test works against the same universe
        // object.
        u = Universe.INSTANCE;
        ship = new Ship(100,100,0);
        u.add(ship);
        controller = new Bebop(ship);
        ship.setShipController(controller);

    }

    @AfterEach
    void afterEach(){

        u.reset();
    }

    @AfterAll
    static void  afterAll(){

    }

    @Test
    void testBonusLockOn()
    {
        // Create a powerup, and checks if the ship moves towards it
        System.out.println("Testing if the ship moves to an object in threatLevel 0.");
        // The bonus is about 565.7 units away (dx 400, dy 400), which the controller treats as
        // within reach.
        BulletBonus b1 = new BulletBonus(500, 500, 0);
        u.add(b1);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        // Angles are compared exactly with no tolerance, so the controller must compute its facing
        // the same way Util.calcAngle does.
        assertEquals(fa.getFacing(), Util.calcAngle(ship.getX(), ship.getY(), b1.getX(), b1.getY()));
        assertEquals(fa.getAcceleration(), 1.0f);
    }

    @Test
    void testAltBonusLockOn()
    {
        // Create a 2nd type of powerup, and checks if the ship moves towards it
        System.out.println("Testing if the ship moves to an object in threatLevel 0.");
        FuelBonus b1 = new FuelBonus(500, 500, 0);
        u.add(b1);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getFacing(), Util.calcAngle(ship.getX(), ship.getY(), b1.getX(), b1.getY()));
        assertEquals(fa.getAcceleration(), 1.0f);
    }

    @Test
    void testRangeLockOn()
    {
        // Place the powerup out of range and ensure that the ship doesnt move towards it.
        System.out.println("Testing if the ship doesn't move to an object in threatLevel 0.");
        // At about 848.5 units away (dx 600, dy 600), with nothing else nearby, the controller is
        // expected to stop rather than chase it.
        FuelBonus b1 = new FuelBonus(700, 700, 0);
        u.add(b1);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertTrue(fa.getStop());
        assertEquals(fa.getAcceleration(), 0.0f);
    }

    @Test
    void testBombBonusLockOn()
    {
        // Place a Bomb powerup. The ship should not move towards it.
        System.out.println("Testing if the ship doesn't move to an object in threatLevel 0.");
        // This is the same distance as the reachable bonuses, so the stop here comes from the
        // bonus type, not from range.
        BombBonus b1 = new BombBonus(500, 500, 0);
        u.add(b1);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertTrue(fa.getStop());
        assertEquals(fa.getAcceleration(), 0.0f);
    }

    @Test
    void testFuelPreservation()
    {
        // Create a powerup which it will lock onto, and then delete it
        // Once nothing is nearby, the ship should come to a full stop
        System.out.println("Testing if the ship stops accelerating after a short burst." +
                "Also checks if ship completely stops when no objects are nearby.''");
        BulletBonus b1 = new BulletBonus(400,400, 0);
        u.add(b1);

        // Seven moves toward the bonus give the controller time to lock on before the target is
        // removed.
        for(int i = 0; i < 7;i++){
            action = controller.makeMove(u);
        }
        u.remove(b1);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getAcceleration(), 0.0f);
        assertTrue(fa.getStop());
    }

    @Test
    void testShipEncounter()
    {
        // Imitates an encounter between two ships.
        System.out.println("Testing if the ship targets a ship in range and shoots a laser.");
        // The hostile ship is about 223.6 units away (dx 100, dy 200); with low laser energy the
        // controller should fall back to bullets.
        Ship hostileShip = new Ship(200, 300, 0);
        ship.laserEnergy = 1; // leave too little energy for the laser
        u.add(hostileShip);
        action = controller.makeMove(u);
        action = controller.makeMove(u);
        assertTrue(action instanceof ToggleShield); // Shield should be raised when we encounter a ship

        ship.shieldUp = true; // mark the shield as raised
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        // 1.5707964f is Math.PI / 2 as a float, a quarter turn. While the facing stays a quarter
        // turn off the heading the ship is still turning, so moves repeat until it aims elsewhere
        // or returns another kind of action.
        while(fa.getFacing() == ship.getHeading() - 1.5707964f){
            // Wait until the ship is no longer turning around.
            action = controller.makeMove(u);
            if (!(action instanceof FlightAdjustment)) {
                break;
            }
            fa = (FlightAdjustment) action;
        }
        assertTrue(action instanceof FlightAdjustment);
        fa = (FlightAdjustment) action;
        // The ship aims at where the enemy will be 70 timesteps from now
        assertEquals(fa.getFacing(), Util.calcAngle(ship.getX(), ship.getY(), hostileShip.getNextX(70), hostileShip.getNextY(70)));
        action = controller.makeMove(u);
        assertTrue(action instanceof FireBullet); // Shot should be taken when a ship comes in range
    }

    // laser encounter test
    @Test
    void testShipEncounterLaser()
    {
        // Imitates an encounter between two ships.
        System.out.println("Testing if the ship targets a ship in range and shoots a laser.");
        Ship hostileShip = new Ship(200, 300, 0);
        u.add(hostileShip);
        // Only the second move's result is checked; the first one is discarded, here and in the
        // later tests.
        action = controller.makeMove(u);
        action = controller.makeMove(u);
        assertTrue(action instanceof ToggleShield); // Shield should be raised when we encounter a ship


        ship.shieldUp = true; // mark the shield as raised
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getFacing(), Util.calcAngle(ship.getX(), ship.getY(), hostileShip.getX(), hostileShip.getY())); // check to see if we target the hostile ship
        action = controller.makeMove(u);
        assertTrue(action instanceof FireLaser); // Shot should be taken when a ship comes in range
    }

    @Test
    void testBombEncounter()
    {
        // Imitates the discovery of a bomb encounter by placing a bomb and encountering the bounding box.
        System.out.println("Testing if the ship turns around when coming in contact with a bomb Bonus.");
        // The bomb is 100 units away along the y axis, close enough to count as contact.
        BombBonus theBomb = new BombBonus(100, 200, 0);
        u.add(theBomb);
        action = controller.makeMove(u);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        // The escape course is a quarter turn off the current heading, at full thrust.
        assertEquals(fa.getFacing(), ship.getHeading() - 1.5707964f);
        assertEquals(fa.getAcceleration(), 1.0f);
    }

    @Test
    void testBlackHoleEncounter()
    {
        System.out.println("Testing if the ship turns around when coming in contact with a black hole.");
        // The black hole is 200 units away; the response spans two moves, and the asserts below
        // check each one in turn.
        BlackHole theHole = new BlackHole(100, 300, u);
        u.add(theHole);

        action = controller.makeMove(u);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getAcceleration(), 0f); // Ship should stop and face the black hole
        assertEquals(fa.getFacing(), Util.calcAngle(ship.getX(), ship.getY(), theHole.getX(), theHole.getY()));
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        fa = (FlightAdjustment) action;
        assertEquals(fa.getAcceleration(), 1f); // then it should turn away and accelerate
        assertEquals(fa.getFacing(), ship.getFacing() - 1.5707964f);
    }

    @Test
    void testBlackHoleRangeLockOn()
    {
        // Place the black hole out of range and ensure that the ship doesnt move.
        System.out.println("Testing if the ship doesn't move when black hole is out of range.");
        // At about 565.7 units away, the black hole is beyond the distance that triggers a
        // response.
        BlackHole myHole = new BlackHole(500, 500, u);
        u.add(myHole);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertTrue(fa.getStop());
        assertEquals(fa.getAcceleration(), 0.0f);
    }

    @Test
    void testPriorityLockOn()
    {
        System.out.println("Testing if the ship locks onto a ship over a powerup");
        // The bonus is about 424.3 units away and the ship about 316.2. The ship is added only
        // after the first move, so the lock on the bonus can be checked first.
        FuelBonus b1 = new FuelBonus(400, 400, 0);
        Ship theTarget = new Ship(200,400, 0);

        u.add(b1);

        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getFacing(), Util.calcAngle(ship.getX(), ship.getY(), b1.getX(), b1.getY()) );
        assertEquals(fa.getAcceleration(), 1f);

        u.add(theTarget);

        action = controller.makeMove(u);
        action = controller.makeMove(u);
        assertTrue(action instanceof ToggleShield);// Shield should be raised when we encounter a ship

        ship.shieldUp = true; // mark the shield as raised
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        fa = (FlightAdjustment) action;
        assertEquals(fa.getFacing(), Util.calcAngle(ship.getX(), ship.getY(), theTarget.getX(), theTarget.getY()));
        // The ship is engaged at half thrust, unlike the full thrust used for bonuses.
        assertEquals(fa.getAcceleration(), 0.5f);

        action = controller.makeMove(u);
        assertTrue(action instanceof FireLaser);


    }

    @Test
    void EmergencyLockOn()
    {
        System.out.println("Testing if the ship moves when fuel is low and object is out of range.");
        // This is about 1272.8 units away, past normal range. With fuel at 60 the controller
        // should still go for it after stopping and raising the shield.
        FuelBonus b1 = new FuelBonus(1000, 1000, 0);
        ship.fuel = 60;
        u.add(b1);
        action = controller.makeMove(u);
        action = controller.makeMove(u); // Stops
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getAcceleration(), 0f);
        assertTrue(fa.getStop());

        action = controller.makeMove(u);
        assertTrue(action instanceof ToggleShield);// Raises shield

        ship.shieldUp = true; // mark the shield as raised
        action = controller.makeMove(u); // Starts moving towards fuel bonus
        fa = (FlightAdjustment) action;
        assertEquals(fa.getFacing(), Util.calcAngle(ship.getX(), ship.getY(), b1.getX(),b1.getY()));
        assertEquals(fa.getAcceleration(), 1f);

    }

    @Test
    void EmergencyAmmoLockOn()
    {
        System.out.println("Testing if the ship moves when fuel is low and object is out of range.");
        BulletBonus b1 = new BulletBonus(1000, 1000, 0);
        // With one bullet left, the controller chases the far bullet bonus once the shield is up,
        // without the stop seen in the fuel case.
        ship.bullets = 1;
        u.add(b1);
        action = controller.makeMove(u);
        action = controller.makeMove(u);
        assertTrue(action instanceof ToggleShield);// Raises shield

        ship.shieldUp = true; // mark the shield as raised
        action = controller.makeMove(u); // Starts moving towards bullet bonus
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        assertEquals(fa.getFacing(), Util.calcAngle(ship.getX(), ship.getY(), b1.getX(),b1.getY()));
        assertEquals(fa.getAcceleration(), 1f);

    }

    // threat response test
    @Test
    void testBulletEncounter()
    {
        System.out.println("Testing if the ship raises its shield when bullet is nearby.");
        Bullet b = new Bullet(50, 100, ship, 1);
        u.add(b);

        action = controller.makeMove(u);
        action = controller.makeMove(u);

        assertTrue(action instanceof ToggleShield); // the ship should identify and raise its shield
    }



}
