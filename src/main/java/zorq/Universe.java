package zorq;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * The wrapping field that holds every object, and the frame step that runs the game.
 */
public class Universe {

    public static final Universe INSTANCE = new Universe();

    private static final int WIDTH = 2000;
    private static final int HEIGHT = 2000;
    private static final int MIN_BONUSES = 5;
    private static final int MAX_BLACK_HOLES = 2;
    /**
     * A black hole appears on one frame in this many, on average, while there are fewer than
     * MAX_BLACK_HOLES.
     */
    private static final int BLACK_HOLE_ODDS = 600;
    private static final float BLACK_HOLE_SPEED = 0.5f;
    private static final float MAGNET_RANGE = 300;
    private static final float MAGNET_PULL = 2;

    private final Vector<FlyingObject> flyingObjects = new Vector<>();
    private final Random random = new Random();

    public static int getWidth() {
        return WIDTH;
    }

    public static int getHeight() {
        return HEIGHT;
    }

    /**
     * @return every object, in the order they were added
     */
    public Vector<FlyingObject> getFlyingObjects() {
        return flyingObjects;
    }

    public void add(FlyingObject o) {
        flyingObjects.add(o);
    }

    public void remove(FlyingObject o) {
        flyingObjects.remove(o);
    }

    /**
     * Empties the universe.
     */
    public void reset() {
        flyingObjects.clear();
    }

    /**
     * Puts an object at a random point.
     */
    void place(FlyingObject o) {
        o.moveTo(random.nextFloat() * WIDTH, random.nextFloat() * HEIGHT);
    }

    /**
     * One frame: the ships act, everything moves and pulls, touching objects collide, and the
     * field is stocked. Each phase runs over a copy, so objects may come and go meanwhile.
     */
    public void update() {
        for (FlyingObject o : new ArrayList<>(flyingObjects)) {
            if (o instanceof Ship && ((Ship) o).isAlive() && ((Ship) o).getShipController() != null) {
                ControllerAction action = ((Ship) o).getShipController().makeMove(this);
                if (action != null) {
                    action.apply((Ship) o, this);
                }
            }
        }
        for (FlyingObject o : new ArrayList<>(flyingObjects)) {
            o.move();
            if (o instanceof Shot && ((Shot) o).isSpent()) {
                remove(o);
            }
            if (o instanceof Ship && ((Ship) o).getMagnetCountdown() > 0) {
                for (FlyingObject b : flyingObjects) {
                    if (b instanceof Bonus && !(b instanceof BombBonus) && !(b instanceof BlackHole)) {
                        o.pull(b, MAGNET_RANGE, MAGNET_PULL);
                    }
                }
            }
        }
        List<FlyingObject> all = new ArrayList<>(flyingObjects);
        for (FlyingObject o : all) {
            for (FlyingObject other : all) {
                if (o == other || !o.touches(other) || !flyingObjects.contains(o) || !flyingObjects.contains(other)) {
                    continue;
                }
                if (o instanceof Ship) {
                    ((Ship) o).hitBy(other, this);
                } else if (o instanceof EMP && other instanceof Shot && !(other instanceof EMP)) {
                    remove(other);
                }
            }
        }
        stock();
    }

    /**
     * Keeps at least MIN_BONUSES bonuses on the field, and now and then adds a drifting black
     * hole.
     */
    private void stock() {
        int bonuses = 0;
        int blackHoles = 0;
        for (FlyingObject o : flyingObjects) {
            if (o instanceof BlackHole) {
                blackHoles++;
            } else if (o instanceof Bonus) {
                bonuses++;
            }
        }
        if (bonuses < MIN_BONUSES) {
            Bonus bonus = randomBonus();
            place(bonus);
            add(bonus);
        }
        if (blackHoles < MAX_BLACK_HOLES && random.nextInt(BLACK_HOLE_ODDS) == 0) {
            BlackHole hole = new BlackHole(0, 0, this);
            hole.setHeading((float) (random.nextFloat() * 2 * Math.PI));
            hole.setSpeed(BLACK_HOLE_SPEED);
            place(hole);
            add(hole);
        }
    }

    private Bonus randomBonus() {
        switch (random.nextInt(9)) {
            case 0: return new FuelBonus(0, 0, 500);
            case 1: return new BulletBonus(0, 0, 25);
            case 2: return new LaserBonus(0, 0, 5);
            case 3: return new ShieldBonus(0, 0, 500);
            case 4: return new EmpBonus(0, 0, 300);
            case 5: return new ShipJumpBonus(0, 0, 1);
            case 6: return new PointsBonus(0, 0, 500);
            case 7: return new MagnetBonus(0, 0, 300);
            default: return new BombBonus(0, 0, 300);
        }
    }
}
