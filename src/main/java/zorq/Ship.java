package zorq;

import zorq.base.ShipController;

/**
 * A ship flown by a controller. Its facing is where it points, and so where it thrusts and
 * fires; its heading is where it moves.
 */
public class Ship extends FlyingObject {

    static final float MAX_SPEED = 5;
    private static final float RADIUS = 10;
    private static final int HIT_SCORE = 10;
    private static final int KILL_SCORE = 100;

    int fuel = 2000;
    int shield = 1000;
    int bullets = 50;
    int laserEnergy = 10;
    int score = 0;
    int weaponLevel = 1;
    boolean shieldUp = false;
    int empCountdown = 0;
    int magnetCountdown = 0;
    int jumps = 0;

    /**
     * The ship's place in the match.
     */
    final int number;
    private int lives = 3;
    private boolean alive = true;
    private float facing = 0;
    private float acceleration = 0;
    private ShipController shipController;

    public Ship(float x, float y, int number) {
        super(x, y, RADIUS);
        this.number = number;
    }

    public float getFacing() {
        return facing;
    }

    public void setFacing(float facing) {
        this.facing = facing;
    }

    public float getAcceleration() {
        return acceleration;
    }

    /**
     * Stores the acceleration and burns fuel for it, a whole unit for each unit or part of one.
     * The thrust itself comes in the frame step.
     */
    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
        fuel = Math.max(0, fuel - (int) Math.ceil(Math.abs(acceleration)));
    }

    /**
     * With fuel left, adds the acceleration along the facing to the velocity, up to MAX_SPEED. A
     * negative acceleration brakes or backs.
     */
    void thrust(float a) {
        boolean hasFuel = fuel > 0;
        setAcceleration(a);
        if (!hasFuel || a == 0) {
            return;
        }
        double vx = Math.cos(getHeading()) * getSpeed() + Math.cos(facing) * a;
        double vy = Math.sin(getHeading()) * getSpeed() + Math.sin(facing) * a;
        setSpeed((float) Math.min(MAX_SPEED, Math.hypot(vx, vy)));
        if (getSpeed() > 0) {
            setHeading((float) Math.atan2(vy, vx));
        }
    }

    public int getFuelAmmount() {
        return fuel;
    }

    public int getShieldHealth() {
        return shield;
    }

    public int getBulletsAmmount() {
        return bullets;
    }

    public int getLaserAmount() {
        return laserEnergy;
    }

    public int getLives() {
        return lives;
    }

    public int getScore() {
        return score;
    }

    public int getWeaponLevel() {
        return weaponLevel;
    }

    /**
     * @return the frames for which the EMP stays ready
     */
    public int getEmpCountdown() {
        return empCountdown;
    }

    public int getMagnetCountdown() {
        return magnetCountdown;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isShieldUp() {
        return shieldUp;
    }

    public boolean canShield() {
        return shield > 0;
    }

    public boolean canFire() {
        return bullets > 0;
    }

    public boolean canFireLaser() {
        return laserEnergy > 0;
    }

    public boolean canFireEMP() {
        return empCountdown > 0;
    }

    public boolean canTeleport() {
        return jumps > 0;
    }

    /**
     * Lowers a raised shield, or raises a lowered one while there is shield health.
     */
    public void toggleShield() {
        if (shieldUp) {
            shieldUp = false;
        } else if (canShield()) {
            shieldUp = true;
        }
    }

    public ShipController getShipController() {
        return shipController;
    }

    public void setShipController(ShipController shipController) {
        this.shipController = shipController;
    }

    /**
     * Applies an object that touches the ship: a bonus, black hole or bomb, or a shot that
     * another ship fired.
     */
    public void hitBy(FlyingObject o, Universe u) {
        if (o instanceof Bonus) {
            ((Bonus) o).hit(this, u);
        } else if (o instanceof Shot && ((Shot) o).getShipCreator() != this) {
            ((Shot) o).hit(this, u);
        }
    }

    /**
     * With the shield up, the damage comes off shield health and the shield drops at 0. Without
     * it, the ship loses a life. The attacker, if any, scores for the hit and for a lost life.
     */
    void damage(int amount, Ship attacker, Universe u) {
        if (attacker != null) {
            attacker.score += HIT_SCORE;
        }
        if (shieldUp) {
            shield = Math.max(0, shield - amount);
            shieldUp = shield > 0;
        } else {
            loseLife(u);
            if (attacker != null) {
                attacker.score += KILL_SCORE;
            }
        }
    }

    /**
     * A ship with lives left appears again at a random point, at rest; one without leaves the
     * universe.
     */
    void loseLife(Universe u) {
        lives--;
        setSpeed(0);
        if (lives > 0) {
            u.place(this);
        } else {
            alive = false;
            u.remove(this);
        }
    }

    void launch(Shot shot, float speed, Universe u) {
        shot.setHeading(facing);
        shot.setSpeed(speed);
        u.add(shot);
    }

    @Override
    void move() {
        super.move();
        empCountdown = Math.max(0, empCountdown - 1);
        magnetCountdown = Math.max(0, magnetCountdown - 1);
    }
}
