// Stand-in for BadgeView (q.rorbin:badgeview 1.1.3, not on Maven Central): the Badge interface, members the app calls.
package q.rorbin.badgeview;

public interface Badge {
    Badge bindTarget(android.view.View targetView);

    Badge setBadgeText(String badgeText);

    Badge setBadgeBackgroundColor(int color);

    void hide(boolean animate);
}
