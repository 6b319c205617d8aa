package util;

/**
 * An item the H5 container may show; KidH5Ability.setH5Items receives a list of them.
 */
public class H5Item {
}
