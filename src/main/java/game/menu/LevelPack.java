package game.menu;

/**
 * Per-pack level data; several setters write *Input fields that the matching getters never read.
 */
public class LevelPack
{
	public static int ALIGN_LEFT_TEXT;
	public static int ALIGN_CENTER_TEXT;
	public static int ALIGN_RIGHT_TEXT;
	static boolean unlockedFlag = false;
	static int lastUnlocked;
	static int packIndex;
	static int levelIndex;
	static int starCount;
	static int totalLevels;
	String[] names;
	public int selected;
    int weight;
    int levelCount;
    int lockedLevels;
    int scoreValue;
    int maxScore;
    int minScore;
    int bestScore;
    int timeLimit;
    int lives;
    int bestScoreInput;
    int minScoreInput;
    int timeLimitInput;
    int starCountInput;
    int par;
    int parInput;
    int scoreRank;
    int rank;
    int stars;
    boolean completed;
    String name;
    int iconX, iconY;

    public static void setUnlockedFlag(boolean unlocked) 
    {
        unlockedFlag = unlocked;
    }

    public static boolean isUnlockedFlag()
    {
        return unlockedFlag;
    }

    public static void setLevelIndex(int index) 
    {
        levelIndex = index;
    }

    public static void setLastUnlocked(int index) 
    {
        lastUnlocked = index;
    }

    /**
     * Writes totalLevels, not packIndex.
     */
    public static void setPackIndex(int index) 
    {
        totalLevels = index;
    }

    /**
     * Writes starCount.
     */
    public static void setLockCount(int count) 
    {
        starCount = count;
    }

    /**
     * Writes packIndex.
     */
    public static void setUnlockCount(int count) 
    {
        packIndex = count;
    }

    public void setSelected(int selected) 
    {
        this.selected = selected;
    }

    /**
     * Throws if names is null or selected is out of range.
     */
    public String getName()
    {
        return names[this.selected];
    }

    public int getBestScore() 
    {
        return this.bestScore;
    }

    /**
     * Stores bestScoreInput; getBestScore returns bestScore, set through setTotalLevels.
     */
    public void setBestScore(int bestScore) 
    {
        this.bestScoreInput = bestScore;
    }

    public int getLockedLevels()
    {
        return this.lockedLevels;
    }

    public void setLives(int lives) 
    {
        this.lives = lives;
    }

    public int getTimeLimit()
    {
        return this.timeLimit;
    }

    /**
     * Stores parInput; getPar reads par, set by setParValue.
     */
    public void setPar(int par) 
    {
        this.parInput = par;
    }

    public void setStarCount(int starCount) 
    {
        this.starCountInput = starCount;
    }

    public int getStars() 
    {
        return this.stars;
    }

    public int getScoreRank() 
    {
        return this.scoreRank;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public int getPar() 
    {
        return this.par;
    }

    /**
     * Stores minScoreInput; getMinScore reads minScore, set by setMinScoreValue.
     */
    public void setMinScore(int minScore)
    {
        this.minScoreInput = minScore;
    }

    public int getMaxScore()
    {
        return this.maxScore;
    }

    public int getMinScore()
    {
        return this.minScore;
    }

    public void setLockedLevels(int lockedLevels)
    {
        this.lockedLevels = lockedLevels;
    }

    public void setTimeLimitSeconds(int timeLimit)
    {
        this.timeLimit = timeLimit;
    }

    public void setStars(int stars) 
    {
        this.stars = stars;
    }

    public void setScoreRank(int scoreRank) 
    {
        this.scoreRank = scoreRank;
    }

    public void setParValue(int par) 
    {
        this.par = par;
    }

    public void setLevelCount(int levelCount)
    {
        this.levelCount = levelCount;
    }

    public void setMaxScore(int maxScore) 
    {
        this.maxScore = maxScore;
    }

    public void setMinScoreValue(int minScore) 
    {
        this.minScore = minScore;
    }

    public boolean isCompleted() 
    {
        return this.completed;
    }

    public void setCompleted(boolean completed) 
    {
        this.completed = completed;
    }

    public String[] getNames() 
    {
        return this.names;
    }

    /**
     * Writes bestScore, the value getBestScore returns.
     */
    public void setTotalLevels(int bestScore) 
    {
    	this.bestScore = bestScore;
    }

    /**
     * Stores timeLimitInput; getTimeLimit reads timeLimit, set by setTimeLimitSeconds.
     */
    public void setTimeLimit(int timeLimit) 
    {
        this.timeLimitInput = timeLimit;
    }
    
    
    
    
}
