/*
 * Checks what a ScavengerShipController returns from makeMove for a ship at (100,100) on team 0,
 * placed in the shared Universe singleton with its shield toggled once. Each test adds black
 * holes, bonuses or an opponent ship, calls makeMove once and checks the action's type. For a
 * FlightAdjustment it also checks the facing, within 0.005 radians, and often the acceleration.
 * afterEach resets the universe so objects added in one test do not carry over into the next.
 */
package zorq;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zorq.base.ShipController;
import zorq.controllers.ScavengerShipController;

/**
 * Unit tests for ScavengerShipController.
 */
class ScavengerShipControllerTest {
    Universe u;
    Ship ship;
    Ship ship2;
    BlackHole blackHole;
    PointsBonus pointsBonus;
    BombBonus bombBonus;
    FuelBonus fuelBonus;
    ShieldBonus shieldBonus;
    MagnetBonus magnetBonus;
    BulletBonus bulletBonus;
    ShipJumpBonus shipJumpBonus;
    ShipController controller;
    ControllerAction action;


    @BeforeEach
    void beforeEach() {
        // Universe.INSTANCE is one shared object, so test isolation rests entirely on the reset in
        // afterEach.
        u = Universe.INSTANCE;
        ship = new Ship(100,100,0);
        u.add(ship);
        controller = new ScavengerShipController(ship);
        ship.setShipController(controller);
        // Every test starts from the shield state left by this single toggle; shieldActive toggles
        // a second time to reach the other state.
        ship.toggleShield();
    }

    @AfterEach
    void afterEach() {
        u.reset();
    }

    // black hole 250 pixels east of the ship
    @Test
    void blackHoleReaction() {
        blackHole = new BlackHole(350,100,u);
        u.add(blackHole);
        action = controller.makeMove(u);
        Assertions.assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        // The hole is 250 pixels east, on bearing 0, and the expected facing of -pi is the
        // opposite direction.
        Assertions.assertEquals((float) -Math.PI, fa.getFacing(), 0.005);
        Assertions.assertEquals(5, fa.getAcceleration());
    }

    @Test
    void bombBonusReaction() {
        bombBonus = new BombBonus(150,100,1);
        u.add(bombBonus);
        action = controller.makeMove(u);
        Assertions.assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        // The bomb bonus sits 50 pixels east, on the same row as the ship.
        Assertions.assertEquals((float) (-Math.PI / 2), fa.getFacing(), 0.005);
        Assertions.assertEquals(5, fa.getAcceleration());
    }

    // fuel, points and shield bonuses at different distances from the ship
    @Test
    void multipleBonusReaction() {
        fuelBonus = new FuelBonus(75,100,1);
        pointsBonus = new PointsBonus(100,250,1);
        shieldBonus = new ShieldBonus(100,0,1);
        u.add(fuelBonus);
        u.add(pointsBonus);
        u.add(shieldBonus);
        action = controller.makeMove(u);
        Assertions.assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        // Bearings come from atan2(dy, dx): the shield bonus at (100,0) gives atan2(-100,0) =
        // -pi/2, which is the same direction as the expected 3pi/2, although the fuel bonus 25
        // pixels west is nearer.
        Assertions.assertEquals((float) (3 * Math.PI / 2), fa.getFacing(), 0.005);
        Assertions.assertEquals(5, fa.getAcceleration());
    }

    // fuel bonus is closer to the ship than points, shield is far away
    @Test
    void multipleBonusReaction2() {
        fuelBonus = new FuelBonus(125,100,1);
        pointsBonus = new PointsBonus(100,150,1);
        shieldBonus = new ShieldBonus(100,0,1);
        u.add(fuelBonus);
        u.add(pointsBonus);
        u.add(shieldBonus);
        action = controller.makeMove(u);
        Assertions.assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        // The points bonus at (100,150) gives atan2(50,0) = pi/2, which is the expected facing,
        // while the fuel bonus is 25 pixels east.
        Assertions.assertEquals((float) (Math.PI / 2), fa.getFacing(), 0.005);
        Assertions.assertEquals(5, fa.getAcceleration());
    }

    // magnet, bullet and ship jump bonuses around the ship
    // expect the ship to face east
    @Test
    void multipleBonusReaction3() {
        magnetBonus = new MagnetBonus(150,150,1);
        bulletBonus = new BulletBonus(100,150,1);
        shipJumpBonus = new ShipJumpBonus(100,0,1);
        u.add(magnetBonus);
        u.add(bulletBonus);
        u.add(shipJumpBonus);
        action = controller.makeMove(u);
        Assertions.assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        // Only the facing is checked here; the acceleration is not asserted.
        Assertions.assertEquals(0, fa.getFacing(), 0.005);
    }

    // nothing to do, cruise at max speed of 5 movement units instantly
    @Test
    void instantSpeed() {
        action = controller.makeMove(u);
        Assertions.assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        // With only the ship in the universe, just the acceleration is checked.
        Assertions.assertEquals(5, fa.getAcceleration());
    }

    // shield toggled a second time, expect the controller to toggle it
    @Test
    void shieldActive() {
        ship.toggleShield();
        action = controller.makeMove(u);
        Assertions.assertTrue(action instanceof ToggleShield);
    }

    // turn towards an opponent ship close by
    @Test
    void opponentShip() {
        // The team 1 ship is 50 pixels west and the points bonus is 75 pixels west, both on
        // bearing pi, so the expected facing points toward both.
        ship2 = new Ship(50,100,1);
        pointsBonus = new PointsBonus(25,100,1);
        u.add(ship2);
        u.add(pointsBonus);
        action = controller.makeMove(u);
        Assertions.assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment) action;
        Assertions.assertEquals((float) Math.PI, fa.getFacing(), 0.005);
    }

}
