// Stand-in for the BadgeView library (q.rorbin.badgeview), written from this app's calls.
package q.rorbin.badgeview;

/**
 * A number badge drawn over a target view; see QBadgeView.
 */
public interface Badge {

    /**
     * Shows the number; 0 hides the badge.
     */
    Badge setBadgeNumber(int badgeNumber);

    /**
     * Where on the target the badge sits, as android.view.Gravity flags.
     */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    /**
     * Hides the badge until a number is set again; there is no animation in this stand-in.
     */
    void hide(boolean animate);
}
