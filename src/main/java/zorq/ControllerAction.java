package zorq;

/**
 * One move of a ship controller. The ship carries it out during the frame step.
 */
public abstract class ControllerAction {

    abstract void apply(Ship ship, Universe u);
}
