/*
 * Tests controller behaviour by building small scenes in the shared Universe singleton, asking a
 * controller for one or two moves, and checking the type and fields of each returned action.
 * Several tests call makeMove more than once, because the controllers keep state between calls and
 * answer differently on a later frame. afterEach clears both the universe and PracticeController's
 * static fire flag, so no test sees another's objects or setting.
 */
package zorq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import zorq.controllers.GoonController;
import zorq.controllers.KazShipController;
import zorq.controllers.LostinSpaceShipController;
import zorq.controllers.PracticeController;
import zorq.controllers.TheSombreroController;

/**
 * Controllers, and parts of them, that the other test classes leave out.
 */
class ControllersTest {

    /**
     * The universe is a singleton shared by every test, so anything added here stays until
     * afterEach resets it.
     */
    Universe u = Universe.INSTANCE;
    Ship ship = new Ship(100, 100, 0);

    @AfterEach
    void afterEach() {
        u.reset();
        // The flag is static on PracticeController, so without this reset a true value would carry
        // into later tests.
        PracticeController.setFireBullet(false);
    }

    @Test
    void goonBacksAwayFromAnEnemyBullet() {
        ship.shield = 0;
        GoonController controller = new GoonController(ship);
        u.add(ship);
        // The bullet sits 30 units ahead of the ship and was created by a different ship, so it
        // counts as an enemy shot.
        u.add(new Bullet(130, 100, new Ship(500, 500, 1), 1));
        assertTrue(((FlightAdjustment) controller.makeMove(u)).getAcceleration() < 0);
    }

    @Test
    void goonAimsTheShortWayAcrossTheEdge() {
        GoonController controller = new GoonController(ship);
        u.add(ship);
        // The bonus is 1800 units away to the right, but only 200 away to the left across the
        // 2000-wide wrapping edge, so the expected facing is pi (toward negative x).
        u.add(new PointsBonus(1900, 100, 1));
        assertEquals((float) Math.PI, ((FlightAdjustment) controller.makeMove(u)).getFacing(), 1e-5);
    }

    @Test
    void goonJumpsBesideTheLeaderOnceItsShieldIsUp() {
        GoonController controller = new GoonController(ship);
        ship.jumps = 1;
        Ship leader = new Ship(800, 100, 1);
        leader.score = 10;
        leader.shield = 0;
        u.add(ship);
        u.add(leader);
        // The first call only raises the shield; the test then toggles it itself, so the second
        // call yields the jump.
        assertTrue(controller.makeMove(u) instanceof ToggleShield);
        ship.toggleShield();
        controller.makeMove(u).apply(ship, u);
        // The leader is at x=800, and the jump lands the ship at x=1000, 200 units beside it.
        assertEquals(1000, ship.getX());
    }

    @Test
    void kazBrakesNearABlackHoleEveryFrame() {
        KazShipController controller = new KazShipController(ship);
        u.add(ship);
        u.add(new BlackHole(200, 100, u));
        // The first move is discarded; asserting on the second shows the braking repeats on a
        // later frame.
        controller.makeMove(u);
        assertTrue(((FlightAdjustment) controller.makeMove(u)).getAcceleration() < 0);
    }

    @Test
    void kazTurnsToTheEnemyWithBrakingThenFiresTheLaser() {
        KazShipController controller = new KazShipController(ship);
        Ship enemy = new Ship(300, 100, 1);
        enemy.setHeading((float) Math.PI / 2);
        enemy.setSpeed(5);
        u.add(ship);
        u.add(enemy);
        FlightAdjustment fa = (FlightAdjustment) controller.makeMove(u);
        // The enemy heads pi/2 at speed 5, so after one frame it is at (300, 105). The controller
        // aims at that predicted point rather than at (300, 100).
        assertEquals(Util.calcAngle(100, 100, 300, 105), fa.getFacing(), 1e-6);
        assertTrue(fa.getAcceleration() < 0);
        assertTrue(controller.makeMove(u) instanceof FireLaser);
    }

    @Test
    void lostInSpaceStopsForANewObjectThenHeadsForABonusOrFiresAtAShip() {
        LostinSpaceShipController controller = new LostinSpaceShipController(ship);
        u.add(ship);
        Bonus bonus = new PointsBonus(100, 200, 1);
        u.add(bonus);
        // The new bonus makes the controller stop first. The bonus is straight down in +y, so the
        // next call faces pi/2.
        assertTrue(((FlightAdjustment) controller.makeMove(u)).getStop());
        FlightAdjustment fa = (FlightAdjustment) controller.makeMove(u);
        assertEquals((float) Math.PI / 2, fa.getFacing(), 1e-6);
        assertTrue(fa.getAcceleration() > 0);

        u.add(new Ship(150, 100, 1));
        // A newly added ship is another new object, so the controller stops again before it fires.
        assertTrue(((FlightAdjustment) controller.makeMove(u)).getStop());
        assertTrue(controller.makeMove(u) instanceof FireBullet);
    }

    @Test
    void practiceControllerFiresABulletInTheFrameStep() {
        ship.setShipController(new PracticeController(ship));
        u.add(ship);
        PracticeController.setFireBullet(true);
        // The controller reads the flag during the frame step and fires one bullet, leaving 49.
        u.update();
        assertEquals(49, ship.getBulletsAmmount());
        assertTrue(u.getFlyingObjects().stream()
                .anyMatch(o -> o instanceof Bullet && ((Bullet) o).getShipCreator() == ship));
    }

    @Test
    void setTimeoutRunsOnAnotherThreadAfterTheDelay() throws InterruptedException {
        // The latch lets the test wait up to five seconds for the callback instead of sleeping a
        // fixed time.
        CountDownLatch ran = new CountDownLatch(1);
        // A one-element array carries the runner thread out of the lambda, which can only capture
        // effectively final locals.
        Thread[] runner = new Thread[1];
        long start = System.nanoTime();
        TheSombreroController.setTimeout(() -> {
            runner[0] = Thread.currentThread();
            ran.countDown();
        }, 100);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The elapsed time is measured from before the call, so it must be at least the 100 ms
        // delay.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(100));
        assertNotSame(Thread.currentThread(), runner[0]);
    }
}
