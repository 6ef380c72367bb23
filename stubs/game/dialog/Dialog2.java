// Stand-in for the games-service client (sign-in, achievements and leaderboards; a sign-in
// service, not rebuilt): a plain dialog that keeps the achievements and scores the game reports
// and notes which of the service's screens the game asks for.
package game.dialog;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Dialog2 extends Dialog {
    public final Set<String> achievements = new HashSet<String>();
    public final Map<String, Integer> scores = new HashMap<String, Integer>();
    public final List<String> screensAsked = new ArrayList<String>();

    public Dialog2(Activity activity) {
        super(activity);
    }

    /** Asks for the achievements screen. */
    public void close() {
        screensAsked.add("achievements");
    }

    /** Asks for the leaderboards screen. */
    public void pause() {
        screensAsked.add("leaderboards");
    }

    public void unlockAchievement(String achievementId, boolean incremental, int steps) {
        achievements.add(achievementId);
    }

    public void submitScore(String leaderboardId, int score) {
        scores.put(leaderboardId, score);
    }
}
