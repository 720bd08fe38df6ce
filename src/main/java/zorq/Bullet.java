package zorq;

public class Bullet extends Shot {

    static final float SPEED = 15;
    private static final int DAMAGE = 50;
    private static final int FRAMES = 60;

    /**
     * @param level the weapon level of the ship that fires it, which multiplies the damage
     */
    public Bullet(float x, float y, Ship creator, int level) {
        super(x, y, creator, 2, DAMAGE * level, FRAMES);
    }
}
