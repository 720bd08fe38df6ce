/*
 * Checks movement, combat, bonuses, EMP, jumps, black holes and magnet pull by stepping the
 * singleton universe with u.update(). Ships are built with scripted controllers, and tests set
 * fields such as shield, fuel or countdowns directly to reach a state quickly. Assertions then
 * read the resulting positions, counters and the universe's object list.
 */
package zorq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import zorq.base.ShipController;

/**
 * Each test steps Universe.INSTANCE frame by frame; its ships carry out given actions, one a frame.
 */
class UniverseTest {

    Universe u = Universe.INSTANCE;

    @AfterEach
    void afterEach() {
        u.reset();
    }

    /**
     * The anonymous controller polls the queue on each frame; once the moves run out, poll returns
     * null, so the ship gets a null action from then on. The ship is added to the universe before
     * it is returned.
     */
    Ship ship(float x, float y, ControllerAction... moves) {
        Ship ship = new Ship(x, y, 0);
        Queue<ControllerAction> queue = new ArrayDeque<>(Arrays.asList(moves));
        ship.setShipController(new ShipController(ship) {
            @Override
            public String getName() {
                return "pilot";
            }

            @Override
            public ControllerAction makeMove(Universe u) {
                return queue.poll();
            }
        });
        u.add(ship);
        return ship;
    }

    static FlightAdjustment fly(float facing, float acceleration, boolean stop) {
        FlightAdjustment fa = new FlightAdjustment();
        fa.setFacing(facing);
        fa.setAcceleration(acceleration);
        fa.setStop(stop);
        return fa;
    }

    @Test
    void flightThrustsUpToTheCapWrapsStopsAndNeedsFuel() {
        // The ship starts at x=1990, 10 units from the right edge of the 2000-wide universe.
        Ship s = ship(1990, 100, fly(0, 3, false), fly(0, 3, false), fly(0, 0, false), fly(0, 0, true),
                fly((float) Math.PI / 2, 3, false));
        u.update();
        assertEquals(3, s.getSpeed(), 1e-4);
        assertEquals(1993, s.getX(), 1e-3);
        // Thrust uses fuel equal to the acceleration: 2000 - 3 = 1997.
        assertEquals(1997, s.getFuelAmmount());
        u.update();
        // A second thrust of 3 would reach speed 6, but speed is capped at 5.
        assertEquals(5, s.getSpeed(), 1e-4);
        u.update();
        // At speed 5 the ship goes from 1998 to 2003, which wraps to x=3.
        assertEquals(3, s.getX(), 1e-3);
        u.update();
        assertEquals(0, s.getSpeed());
        s.fuel = 0;
        // With no fuel, the thrust leaves speed at 0 and the position unchanged, yet the facing
        // still turns to pi/2.
        u.update();
        assertEquals(0, s.getSpeed());
        assertEquals(3, s.getX(), 1e-3);
        assertEquals((float) Math.PI / 2, s.getFacing());
    }

    @Test
    void aShotWearsTheShieldDownThenTakesALifeAndItsShipScores() {
        Ship shooter = ship(100, 100, new FireBullet(), new FireBullet());
        Ship target = ship(120, 100);
        target.shield = 50;
        target.shieldUp = true;
        u.update();
        // The first shot takes all 50 shield health and drops the shield but takes no life; the
        // shooter scores 10.
        assertEquals(0, target.getShieldHealth());
        assertFalse(target.isShieldUp());
        assertEquals(3, target.getLives());
        assertEquals(10, shooter.getScore());
        assertEquals(49, shooter.getBulletsAmmount());
        u.update();
        assertEquals(2, target.getLives());
        // The second hit takes a life and adds 110, bringing the score to 120.
        assertEquals(120, shooter.getScore());
        assertEquals(3, shooter.getLives());
        assertFalse(u.getFlyingObjects().stream().anyMatch(o -> o instanceof Bullet));
    }

    /**
     * Puts the bonus 22 units right of the ship and runs one frame, then checks that the bonus was
     * collected and removed.
     */
    void pickUp(Ship s, Bonus b) {
        b.setX(s.getX() + 22);
        b.setY(s.getY());
        u.add(b);
        u.update();
        assertFalse(u.getFlyingObjects().contains(b));
    }

    @Test
    void flyingIntoEachBonusGivesItsEffect() {
        Ship s = ship(100, 100);
        s.setSpeed(5);
        pickUp(s, new FuelBonus(0, 0, 100));
        assertEquals(2100, s.getFuelAmmount());
        pickUp(s, new BulletBonus(0, 0, 5));
        assertEquals(55, s.getBulletsAmmount());
        // A bullet bonus also raises the weapon level to 2.
        assertEquals(2, s.getWeaponLevel());
        pickUp(s, new LaserBonus(0, 0, 3));
        assertEquals(13, s.getLaserAmount());
        pickUp(s, new ShieldBonus(0, 0, 100));
        // Shield health goes from 1000 to 1100.
        assertEquals(1100, s.getShieldHealth());
        pickUp(s, new PointsBonus(0, 0, 40));
        assertEquals(40, s.getScore());
        pickUp(s, new EmpBonus(0, 0, 30));
        assertEquals(30, s.getEmpCountdown());
        pickUp(s, new MagnetBonus(0, 0, 30));
        assertEquals(30, s.getMagnetCountdown());
        // The EMP countdown ticks down during the frame of the magnet pickup, from 30 to 29.
        assertEquals(29, s.getEmpCountdown());
        pickUp(s, new ShipJumpBonus(0, 0, 1));
        assertTrue(s.canTeleport());
        pickUp(s, new BombBonus(0, 0, 300));
        // The bomb takes a life, from 3 to 2.
        assertEquals(2, s.getLives());
    }

    @Test
    void anEmpKnocksDownOtherShieldsAndDestroysShots() {
        Ship firer = ship(100, 100, new FireEMP(), new FireEMP());
        // A nonzero countdown lets the ship fire an EMP; after 12 frames it can no longer fire
        // one.
        firer.empCountdown = 10;
        firer.shieldUp = true;
        Ship other = ship(200, 100);
        other.shieldUp = true;
        Bullet bullet = new Bullet(100, 180, other, 1);
        u.add(bullet);
        for (int i = 0; i < 12; i++) {
            u.update();
        }
        assertFalse(firer.canFireEMP());
        assertTrue(firer.isShieldUp());
        assertFalse(other.isShieldUp());
        assertFalse(u.getFlyingObjects().contains(bullet));
        assertFalse(u.getFlyingObjects().stream().anyMatch(o -> o instanceof EMP));
    }

    @Test
    void aJumpWrapsIntoTheUniverseAndIsSpent() {
        // The first jump to (-50, 2100) wraps to (1950, 100). The second jump does nothing,
        // because the ship's single jump is spent.
        Ship s = ship(100, 100, new ShipJump(-50, 2100), new ShipJump(500, 500));
        s.jumps = 1;
        u.update();
        assertEquals(1950, s.getX(), 1e-3);
        assertEquals(100, s.getY(), 1e-3);
        u.update();
        assertEquals(1950, s.getX(), 1e-3);
    }

    @Test
    void aBlackHoleTakesALifeShieldOrNotUntilTheShipLeaves() {
        Ship s = ship(100, 100);
        s.shieldUp = true;
        // Each pass puts a fresh black hole 10 units ahead and runs one frame. The ship loses a
        // life despite its raised shield and its speed drops to 0. Removing the hole keeps it from
        // acting on the next pass.
        for (int lives = 2; lives >= 0; lives--) {
            s.setSpeed(3);
            BlackHole hole = new BlackHole(s.getX() + 10, s.getY(), u);
            u.add(hole);
            u.update();
            u.remove(hole);
            assertEquals(lives, s.getLives());
            assertEquals(0, s.getSpeed());
        }
        // The black hole never touches shield health, which stays at 1000.
        assertEquals(1000, s.getShieldHealth());
        assertFalse(s.isAlive());
        // After the third life is lost, the ship is dead and removed from the universe.
        assertFalse(u.getFlyingObjects().contains(s));
    }

    @Test
    void aMagnetDrawsBonusesButNotBombsAndABlackHoleDrawsAnything() {
        Ship s = ship(100, 100);
        s.magnetCountdown = 5;
        Bonus bonus = new FuelBonus(200, 100, 1);
        Bonus bomb = new BombBonus(100, 200, 1);
        Ship pulled = ship(1100, 1000);
        u.add(bonus);
        u.add(bomb);
        u.add(new BlackHole(1000, 1000, u));
        u.update();
        // The magnet pulls the bonus 2 units toward the ship (200 to 198) but leaves the bomb at
        // y=200. The black hole, 100 units away, pulls the other ship 1 unit (1100 to 1099).
        assertEquals(198, bonus.getX(), 1e-3);
        assertEquals(200, bomb.getY(), 1e-3);
        assertEquals(1099, pulled.getX(), 1e-3);
    }

    @Test
    void anEmptyFieldIsStocked() {
        // One frame step on an empty universe adds a bonus as its first object.
        u.update();
        assertTrue(u.getFlyingObjects().get(0) instanceof Bonus);
    }
}
