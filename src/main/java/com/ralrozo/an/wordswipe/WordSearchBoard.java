package com.ralrozo.an.wordswipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import game.menu.BitmapCache;
import game.menu.Bounds;
import game.menu.GameView;
import game.menu.LevelPack;
import game.menu.LevelView;
import game.menu.MainScreen;
import game.menu.Screen;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The Class WordSearchBoard.
 *
 * This class is responsible for getting a pool of random
 * words ready for placement, laying them out in the
 * cell grid, placing random letters in remaining cells,
 * and keeping track of found/not found words and the
 * current selection.
 */
public class WordSearchBoard {
	
	/** The word list. */
	List<String> wordList=new ArrayList<String>();
	
	/** The source rect. */
	Bounds sourceRect=new Bounds();
	
	/** The paint for the words not found yet. */
	Paint unfoundPaint;
	
	/** The paint for the found words. */
	Paint foundPaint;
	
	/** The line paint. */
	Paint linePaint;
	
	/** The text height. */
	float   textHeight;
	
	/** The start x. */
	int startX;
	
	/** The scroll x. */
	int scrollX;
	
	/** The top y. */
	int topY;
	
	/** The bottom y. */
	int bottomY;
	
	/** The random. */
	static Random random;
	
	/** The placed words. */
	static List<PlacedWord> placedWords=new ArrayList<PlacedWord>();
	
	/** The left words. */
	List<PlacedWord> leftWords;
	
	/** The right words. */
	List<PlacedWord> rightWords;
	
	/** The scrolling. */
	boolean          scrolling;
	
	/** The dragging. */
	boolean          dragging;
	
	/** The touch start x. */
	float            touchStartX;
	
	/** The touch x. */
	float            touchX;
	
	/** The right edge. */
	int				 rightEdge;

	/** The status panel. */
	StatusPanel      statusPanel;
	
	/** The last word. */
	String           lastWord;
	
	/** The praise banner. */
	PraiseBanner      praiseBanner;
	
	/** True on a fixed-limit level: each find fills the clock again. */
	static boolean usesFixedLimit;
	
	/** True when no word has been found. */
	boolean noneFound;
	
	/** The difficulty. */
	int              difficulty;
	
	/** The level's starting time limit. */
	static int timeLimit;
	
	/**
	 * Instantiates a new word search board.
	 *
	 * @param context the context
	 */
	public WordSearchBoard(Context context){
		// The font is loaded from assets on each construction; a missing file throws here.
		Typeface faceThin = Typeface.createFromAsset(context.getAssets(), "BRLNSR.TTF");
		random = new Random();
		
		// setup paint for text
		unfoundPaint=new Paint();
		unfoundPaint.setTypeface(faceThin);
		unfoundPaint.setTextSize(Screen.scaleWidthRounded(14));
		unfoundPaint.setColor(Color.rgb(255, 255, 0));
		
		foundPaint=new Paint();
		foundPaint.setTypeface(faceThin);
		foundPaint.setTextSize(Screen.scaleWidthRounded(14));
		foundPaint.setColor(Color.GRAY);
		foundPaint.setAntiAlias(true);
		
		linePaint=new Paint();
		linePaint.setStrokeWidth(Screen.scaleWidthRounded(2));
		linePaint.setColor(Color.BLACK);
		linePaint.setAlpha(90);
		linePaint.setAntiAlias(true);
		
		// get text height
		Rect rect=new Rect();
		foundPaint.getTextBounds("A", 0, 1, rect);
		// The height of "A" in the gray paint is used to put strike-through lines at mid-letter.
		textHeight= Math.abs(rect.bottom-rect.top);	
		
		unfoundPaint.setAntiAlias(true);
		startX=Screen.scaleWidthRounded(12);
		scrollX=startX;
		topY=Screen.scaleHeightTruncated(80);
		bottomY=Screen.scaleHeightTruncated(100);
		scrolling=false;
		dragging=false;
		rightEdge=Screen.scaleWidthRounded(308);
		statusPanel=new StatusPanel(context);
		lastWord=new String();
		praiseBanner=new PraiseBanner();
	}
	
	/**
	 * Place diagonal up right.
	 *
	 * @param a the start row
	 * @param b the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeDiagonalUpRight(int a, int b, String word){
		boolean  success=false;
		int      index=0;
		
		
		// Bounds use the full length instead of length-1, so a word never ends on row 0 or on the
		// last column. Row index a decreases and column b increases.
		if ((a-word.length())>=0   && (word.length()+b)<WordSwipeGameView.columns){
			int curA=a;
			int curB=b;
			
			for (int i=0;i<word.length();i++){
				
				if (i==0){
					int tA=a;
					int tB=b;
					// The pre-check walks the whole path before anything is written. A cell may
					// already hold the same letter, so crossing words can share letters.
					for (index=i;index<word.length();index++){
						if (WordSwipeGameView.cells[tA][tB].letter!=0)
							if (WordSwipeGameView.cells[tA][tB].letter!=word.charAt(index)){
								success=false;
								break;
							}
						
						tA--;
						tB++;
						// success becomes true only after the first cell checks out; a conflict on
						// a later cell still breaks out with success false.
						success=true;
					}
				}
				
					if (!success || ((a-word.length())<0 || (word.length()+b)>=WordSwipeGameView.columns)){
						success=false;
						break;
					}

						
						// Letters are written one cell per outer iteration. The re-check above
						// fails at i==0 if any cell conflicts, so a word is never half-written.
						WordSwipeGameView.cells[curA][curB].letter=word.charAt(i);
						curA--;
						curB++;					
				
			}		
		} 
		// The recorded end is length-1 cells from the start, e.g. a 5-letter word starting at
		// (6,2) ends at (2,6).
		if (success)
			addPlacedWord(word,a,b,(a-(word.length()-1)),(b+(word.length()-1)));
		
		return success;
		
	}
	/**
	 * Place diagonal down left.
	 *
	 * @param a the start row
	 * @param b the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeDiagonalDownLeft(int a, int b, String word){
		boolean  success=false;
		int      index=0;
		
			if ((word.length()+a)<WordSwipeGameView.rows   && (b-word.length())>=0){
				int curA=a;
				int curB=b;
				
				for (int i=0;i<word.length();i++){
					
					if (i==0){
						int tA=a;
						int tB=b;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[tA][tB].letter!=0)
								if (WordSwipeGameView.cells[tA][tB].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							tA++;
							tB--;
							success=true;
						}
					}					
					
					
					if (!success || ((word.length()+a)>=WordSwipeGameView.rows || (b-word.length())<0)){
						// This new a and b apply only when success is false, so addPlacedWord
						// never sees them.
						a=random.nextInt(WordSwipeGameView.rows);
						b=random.nextInt(WordSwipeGameView.columns);
						success=false;
						break;
					}
	
						
						WordSwipeGameView.cells[curA][curB].letter=word.charAt(i);
						curA++;
						curB--;
					
				}
			} 
			if (success)
				addPlacedWord(word,a,b,(a+(word.length()-1)),(b-(word.length()-1)));
			
			return success;			
		
	}
	
	/**
	 * Place right.
	 *
	 * @param a the start row
	 * @param b the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeRight(int a, int b, String word){
		boolean  success=false;
		int      index=0;
		
	    if ((word.length()+b)<WordSwipeGameView.columns){							
				int curB=b;
				
				for (int i=0;i<word.length();i++){
					
					if (i==0){
						int tB=b;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[a][tB].letter!=0)
								if (WordSwipeGameView.cells[a][tB].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							tB++;
							success=true;
						}
					}
					if (!success || (word.length()+b)>=WordSwipeGameView.columns)
						break;
						
						WordSwipeGameView.cells[a][curB].letter=word.charAt(i);
						curB++;
					
				}
			} 
			if (success)
				addPlacedWord(word,a,b,a,(b+(word.length()-1)));
			
			return success;			

	}
	
	/**
	 * Place left.
	 *
	 * @param a the start row
	 * @param b the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeLeft(int a, int b, String word){
		boolean  success=false;
		int      index=0;
		
	    if ((b-word.length())>=0){							
				int curB=b;
				
				for (int i=0;i<word.length();i++){
					
					if (i==0){
						int tB=b;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[a][tB].letter!=0)
								if (WordSwipeGameView.cells[a][tB].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							tB--;
							success=true;
						}
					}
					if (!success || (b-word.length())<0){
						success=false;
						break;
					}
						
						WordSwipeGameView.cells[a][curB].letter=word.charAt(i);
						curB--;
					
				}
			} 
			if (success)
				addPlacedWord(word,a,b,a,(b-(word.length()-1)));
			
			return success;			

	}
	
	/**
	 * Place down.
	 *
	 * @param a the start row
	 * @param b the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeDown(int a, int b, String word){
		boolean  success=false;
		int      index=0;
		
	    if ((word.length()+a)<WordSwipeGameView.rows){							
				int curA=a;
				
				for (int i=0;i<word.length();i++){
					
					if (i==0){
						int tA=a;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[tA][b].letter!=0)
								if (WordSwipeGameView.cells[tA][b].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							tA++;
							success=true;
						}
					}
					if (!success || (word.length()+a)>=WordSwipeGameView.rows)
						break;
						
						WordSwipeGameView.cells[curA][b].letter=word.charAt(i);
						curA++;
					
				}
			} 
			if (success)
				addPlacedWord(word,a,b,(a+(word.length()-1)),b);
			
			return success;			

	}
	
	/**
	 * Place up.
	 *
	 * @param a the start row
	 * @param b the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeUp(int a, int b, String word){
		boolean  success=false;
		int      index=0;
		
			if ((a-word.length())>=0){							
				int curA=a;
				
				for (int i=0;i<word.length();i++){
					
					if (i==0){
						int tA=a;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[tA][b].letter!=0)
								if (WordSwipeGameView.cells[tA][b].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							tA--;
							success=true;
						}
					}
					
					if (!success || (a-word.length())<0){
						success=false;
						break;
					}
						
						WordSwipeGameView.cells[curA][b].letter=word.charAt(i);
						curA--;
					
				}
			} 
			if (success)
				addPlacedWord(word,a,b,(a-(word.length()-1)),b);
			
			return success;			
		
	}
	
	/**
	 * Load level.
	 *
	 * @param context the context
	 */
	public void loadLevel(Context context) {
		String line;
    	
    	try {
    		// The asset path is built from the selected pack name, the level number and the page
    		// number, for example <name>/pack2/level3.txt.
    		String levelString = GameView.items[LevelPack.ALIGN_LEFT_TEXT].getName()+"/pack" + MainScreen.getLevel() + "/level" + MainScreen.getPage() + ".txt";
    		InputStream is = context.getAssets().open(levelString);
    		InputStreamReader streamReader=new InputStreamReader(is);
    		BufferedReader levelReader=new BufferedReader(streamReader);
    		String separators=new String("~");

    		// Blank lines and lines starting with // are skipped. If the file ends first, line is
    		// null and split throws; the catch below logs it and leaves the level partly loaded.
    		do {
    			line = levelReader.readLine();	
    		}
    		while (line != null && (line.trim().length() == 0 || line.startsWith("//")));

    		String values[] = line.split(separators);	
    		difficulty = Integer.parseInt(values[0]);
    		// The parsed value is overwritten right away, so the file's first number only needs to
    		// parse as an integer.
    		difficulty = LevelView.packs[MainScreen.getLevel()].rows;   		
    		
    		do {    		
    			line = levelReader.readLine();
    		}
    		while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
    		
    		values = line.split(separators);	
    		// The second data line sets the countdown length in seconds.
    		CountdownTimer.savedSeconds= Integer.parseInt(values[0]);
    		
    		do {
    			line = levelReader.readLine();
    			// Every later line that is neither blank nor a comment is one word; lines are not
    			// trimmed, so trailing spaces stay in the word.
    			if (line != null && (line.trim().length() == 0 || line.startsWith("//")))
    				continue;
    			if (line == null)
    				break;
    			else {
    				wordList.add(line);
    			}
    		}
    		while (true);

    		// convert it to correct data type
    		WordSwipeGameView.labels = new String[wordList.size()];
    		wordList.toArray(WordSwipeGameView.labels);

     		// Close happens only on success; if an exception is thrown, the stream is left open.
     		streamReader.close();
    	}
    	catch(Exception exception) {
    		System.err.println("Error: " + exception.getMessage());
    	}
	}
	
	/**
	 * Read grid size.
	 */
	public void readGridSize() {
		// The grid is always square and sized from the first item's name, such as "12x12",
		// whatever pack is selected.
		String levelString = GameView.items[0].getName();
		String[] dimensions = levelString.split("x");
		WordSwipeGameView.columns = Integer.parseInt(dimensions[0]);
		WordSwipeGameView.rows = WordSwipeGameView.columns;
	}
	
	/**
	 * Place diagonal up left.
	 *
	 * @param a the start row
	 * @param b the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeDiagonalUpLeft(int a, int b, String word){
		boolean  success=false;
		int      index=0;
		
		if ((a-word.length())>=0   && (b-word.length())>=0){
			int curA=a;
			int curB=b;
				
			for (int i=0;i<word.length();i++){
					
					if (i==0){
						int tA=a;
						int tB=b;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[tA][tB].letter!=0)
								if (WordSwipeGameView.cells[tA][tB].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							tA--;
							tB--;
							success=true;
						}
					}
					
	
					if (!success || ((a-word.length())<0   || (b-word.length())<0)){
						success=false;
						break;
					}
					
						WordSwipeGameView.cells[curA][curB].letter=word.charAt(i);
						curA--;
						curB--;
					
				}
			} 
			if (success)
				addPlacedWord(word,a,b,(a-(word.length()-1)),(b-(word.length()-1)));
			
			return success;			
		
	}
	
	/**
	 * The words of list in order, then an empty word that is never tried: a pass loops while the
	 * iterator has more, so this way it also tries the last word, and an empty list gives no word.
	 */
	private static Iterator<String> wordsToTry(List<String> list){
		List<String> words=new ArrayList<String>(list);
		words.add("");
		return words.iterator();
	}

	/**
	 * Place words pass.
	 *
	 * @param list the list
	 */
	private void placeWordsPassOne(List<String> list){		
		long startTicks     = System.currentTimeMillis();
		long hitTicks       = System.currentTimeMillis();		
		// Shuffling changes which words get placed first.
		Collections.shuffle(list);
		Iterator<String> words=wordsToTry(list);
		String           str =new String();
		str=words.next();
		String           lastWord=str;
		
		// The loop ends when str is the empty word at the end, so every word of list is tried
		// and next() in the body always has a word to give.
		while (words.hasNext()){
		
			int RandA=random.nextInt(WordSwipeGameView.rows);
			int RandB=random.nextInt(WordSwipeGameView.columns);
			
			// try place word in cell grid
			switch (difficulty){
			case 1: 
				if (placeRight(RandA,RandB,str))
					str=words.next();
				else if (placeDown(RandA,RandB,str))
					str=words.next();
			
			break;
			case 2:
				if (placeLeft(RandA,RandB,str))
					str=words.next();
				else if (placeUp(RandA,RandB,str))
					str=words.next();
				
				break;
			case 3:
				if (placeLeft(RandA,RandB,str))
					str=words.next();
				else if (placeUp(RandA,RandB,str))
					str=words.next();
				break;
			case 4:
				if (placeLeft(RandA,RandB,str))
					str=words.next();
				else if (placeUp(RandA,RandB,str))
					str=words.next();
				break;				
			}
			

			// check for word stall
			if (!lastWord.equals(str)){
				hitTicks = System.currentTimeMillis(); // something was
				// placed reset stall
				// timer
				lastWord = str; // reset last word
			} else { // last word same as current word
				if (str.length() >= 7) {
					if (System.currentTimeMillis() - hitTicks > 20) {
						str = words.next(); // get next word
					}
				} else if (str.length() >= 5) {
					if (System.currentTimeMillis() - hitTicks > 70) {
						str = words.next(); // get next word
					}
				}
			}
			
			// check for placement timer or placed words max
			if (System.currentTimeMillis() - startTicks > 200	|| placedWords.size() > 6)
			{
				for (PlacedWord word:placedWords){
					// Placed words are taken out of list here, once iteration is finished, so the
					// iterator is never used after the list changes.
					if (list.contains(word.word))
						list.remove(word.word);
				}					
				
				return;
			}
		}
		
		for (PlacedWord word:placedWords){
			if (list.contains(word.word))
				list.remove(word.word);
		}					
		
	}	

	/**
	 * Place words pass three.
	 *
	 * @param list the list
	 */
	public void placeWordsPassThree(List<String> list){
		long startTicks     = System.currentTimeMillis();
		long hitTicks       = System.currentTimeMillis();		
		Iterator<String> words=wordsToTry(list);
		String           str =new String();
		str=words.next();
		String           lastWord=str;
		
		while (words.hasNext()){
		
			int RandA=random.nextInt(WordSwipeGameView.rows);
			int RandB=random.nextInt(WordSwipeGameView.columns);
			
			// try place word in cell grid
			switch (difficulty){
			case 1:
				if (placeRight(RandA,RandB,str))
					str=words.next();
				else if (placeDown(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalUpRight(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownRight(RandA,RandB,str))
					str=words.next();
				break;
			case 2:
				if (placeLeft(RandA,RandB,str))
					str=words.next();
				else if (placeUp(RandA,RandB,str))
					str=words.next();
				else if (placeRight(RandA,RandB,str))
					str=words.next();
				else if (placeDown(RandA,RandB,str))
					str=words.next();
				break;
			case 3:
				if (placeLeft(RandA,RandB,str))
					str=words.next();
				else if (placeUp(RandA,RandB,str))
					str=words.next();
				else if (placeRight(RandA,RandB,str))
					str=words.next();
				else if (placeDown(RandA,RandB,str))
					str=words.next();
				break;				
			case 4:
				if (placeLeft(RandA,RandB,str))
					str=words.next();
				else if (placeUp(RandA,RandB,str))
					str=words.next();
				else if (placeRight(RandA,RandB,str))
					str=words.next();
				else if (placeDown(RandA,RandB,str))
					str=words.next();
				break;				
			}			
			
			// check for word stall
			if (!lastWord.equals(str)){
				hitTicks = System.currentTimeMillis(); // something was
				// placed reset stall
				// timer
				lastWord = str; // reset last word
			} else { // last word same as current word
				if (str.length() >= 7) {
					if (System.currentTimeMillis() - hitTicks > 20) {
						str = words.next(); // get next word
					}
				} else if (str.length() >= 5) {
					if (System.currentTimeMillis() - hitTicks > 70) {
						str = words.next(); // get next word
					}
				}
			}
			
			// check for placement timer
			if (System.currentTimeMillis() - startTicks > 500)
			{
				
				for (PlacedWord word:placedWords){
					if (list.contains(word.word))
						list.remove(word.word);
				}					

				return;
			}
		}
		
		for (PlacedWord word:placedWords){
			if (list.contains(word.word))
				list.remove(word.word);
		}					
	}
	
	/**
	 * Place words pass two.
	 *
	 * @param list the list
	 */
	private void placeWordsPassTwo(List<String> list){
		long startTicks     = System.currentTimeMillis();
		long hitTicks       = System.currentTimeMillis();		
		Collections.shuffle(list);
		Iterator<String> words=wordsToTry(list);
		String           str =new String();
		str=words.next();
		String           lastWord=str;
		
		while (words.hasNext()){
		
			int RandA=random.nextInt(WordSwipeGameView.rows);
			int RandB=random.nextInt(WordSwipeGameView.columns);
			
			// try place word in cell grid
			switch (difficulty){
			case 1:
				if (placeDiagonalUpRight(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownRight(RandA,RandB,str))
					str=words.next();

				break;
			case 2:
				if (placeDiagonalUpRight(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownRight(RandA,RandB,str))
					str=words.next();

				break;
			case 3:
				if (placeDiagonalUpLeft(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownLeft(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalUpRight(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownRight(RandA,RandB,str))
					str=words.next();

				break;				
			case 4:
				if (placeDiagonalUpLeft(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownLeft(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalUpRight(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownRight(RandA,RandB,str))
					str=words.next();

				break;				
			}			
			// check for word stall
			if (!lastWord.equals(str)){
				hitTicks = System.currentTimeMillis(); // something was
				// placed reset stall
				// timer
				lastWord = str; // reset last word
			} else { // last word same as current word
				if (str.length() >= 7) {
					if (System.currentTimeMillis() - hitTicks > 20) {
						str = words.next(); // get next word
					}
				} else if (str.length() >= 5) {
					if (System.currentTimeMillis() - hitTicks > 70) {
						str = words.next(); // get next word
					}
				}
			}

			
			// check for placement timer or placed words max
			if (System.currentTimeMillis() - startTicks > 200	|| placedWords.size() > 3)
			{
				
				for (PlacedWord word:placedWords){
					if (list.contains(word.word))
						list.remove(word.word);
				}					

				
				return;
			}
		}
		
		for (PlacedWord word:placedWords){
			if (list.contains(word.word))
				list.remove(word.word);
		}					
		
	}
	
	/**
	 * Creates a random level: places the words in several
	 * passes, fills the remaining cells and splits the
	 * placed words into the two display lists.
	 *
	 * @param list the list
	 */
	public void generateLevel(List<String> list){
		// placedWords is static and shared by every board, so it is cleared here before each new
		// level.
		placedWords.clear();
		// Diagonals go in first, with at most 4 words, then straight words, then the remaining
		// words longest first, then shortest first. Each pass removes the words it placed from
		// list, so later passes only see what is left.
		placeWordsPassTwo(list);
		placeWordsPassOne(list);
		// LengthComparator's order is not shown; the following reverse flips whatever order it
		// gives for pass four.
		Collections.sort(list, new LengthComparator());
		placeWordsPassThree(list);
		Collections.reverse(list);
		placeWordsPassFour(list);
		// The letter pools must be built after all placement, because fillRandomLetters samples
		// statusText and levelText.
		buildLetterPools();
		fillRandomLetters();
		Collections.shuffle(placedWords);
		// Both lists are subList views over the static placedWords; a later structural change to
		// placedWords, such as clear(), makes using them throw ConcurrentModificationException.
		leftWords=placedWords.subList(0, placedWords.size()/2);
		// Sorting a subList view reorders that slice of placedWords in place, so selectWord's
		// index order changes as well.
		Collections.sort(leftWords, new PieceComparator());
		rightWords=placedWords.subList(placedWords.size()/2,placedWords.size());
		Collections.sort(rightWords, new PieceComparator());

	}
	
	/**
	 * Place diagonal down right.
	 *
	 * @param a the start row
	 * @param b the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeDiagonalDownRight(int a, int b, String word){
		boolean  success=false;
		int      index=0;
		
		if ((a+word.length())<WordSwipeGameView.rows   && (word.length()+b)<WordSwipeGameView.columns){
			int curA=a;
			int curB=b;
				
			for (int i=0;i<word.length();i++){
					
					if (i==0){
						int tA=a;
						int tB=b;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[tA][tB].letter!=0)
								if (WordSwipeGameView.cells[tA][tB].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							tA++;
							tB++;
							success=true;
						}
					}

									
					
					if (!success || ((word.length()+a)>=WordSwipeGameView.rows  || (word.length()+b)>=WordSwipeGameView.columns)){
						a=random.nextInt(WordSwipeGameView.rows);
						b=random.nextInt(WordSwipeGameView.columns);
						success=false;
						break;
					}
					
						WordSwipeGameView.cells[curA][curB].letter=word.charAt(i);
						curA++;
						curB++;
					
				}
			} 
			if (success)
				addPlacedWord(word,a,b,(a+(word.length()-1)),(b+(word.length()-1)));
			
			return success;			
		
	}
	
	/**
	 * Builds the letter pools.
	 */
	public void buildLetterPools(){
		// statusText gets each placed word's first letter and levelText the rest of its letters;
		// both feed the fill-in letters.
		WordSwipeGameView.statusText=new String("");
		WordSwipeGameView.levelText=new String("");

		for (PlacedWord word:placedWords){
		
				WordSwipeGameView.statusText+=word.word.charAt(0);
				WordSwipeGameView.levelText+=word.word.substring(1, word.word.length());
			
		}
			
	}
	
	/**
	 * Place words pass.
	 *
	 * @param list the list
	 */
	public void placeWordsPassFour(List<String> list){		
		long startTicks     = System.currentTimeMillis();
		long hitTicks       = System.currentTimeMillis();		
		Iterator<String> words=wordsToTry(list);
		String           str =new String();
		str=words.next();
		String           lastWord=str;
		
		while (words.hasNext()){
		
			int RandA=random.nextInt(WordSwipeGameView.rows);
			int RandB=random.nextInt(WordSwipeGameView.columns);
			
			// try place word in cell grid
			switch (difficulty){
			case 1: 
				if (placeRight(RandA,RandB,str))
					str=words.next();
				else if (placeDown(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalUpRight(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownRight(RandA,RandB,str))
					str=words.next();
			
			break;
			case 2:
				if (placeLeft(RandA,RandB,str))
					str=words.next();
				else if (placeUp(RandA,RandB,str))
					str=words.next();
				else if (placeRight(RandA,RandB,str))
					str=words.next();
				else if (placeDown(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalUpRight(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownRight(RandA,RandB,str))
					str=words.next();
				
				break;
			case 3:
				if (placeLeft(RandA,RandB,str))
					str=words.next();
				else if (placeUp(RandA,RandB,str))
					str=words.next();
				else if (placeRight(RandA,RandB,str))
					str=words.next();
				else if (placeDown(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalUpLeft(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownLeft(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalUpRight(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownRight(RandA,RandB,str))
					str=words.next();
				break;				
			case 4:
				if (placeLeft(RandA,RandB,str))
					str=words.next();
				else if (placeUp(RandA,RandB,str))
					str=words.next();
				else if (placeRight(RandA,RandB,str))
					str=words.next();
				else if (placeDown(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalUpLeft(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownLeft(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalUpRight(RandA,RandB,str))
					str=words.next();
				else if (placeDiagonalDownRight(RandA,RandB,str))
					str=words.next();
				break;				
			}
			

			// check for word stall
			if (!lastWord.equals(str)){
				hitTicks = System.currentTimeMillis(); // something was
				// placed reset stall
				// timer
				lastWord = str; // reset last word
			} else { // last word same as current word
				if (str.length() >= 7) {
					if (System.currentTimeMillis() - hitTicks > 20) {
						str = words.next(); // get next word
					}
				} else if (str.length() >= 5) {
					if (System.currentTimeMillis() - hitTicks > 70) {
						str = words.next(); // get next word
					}
				}
			}
			
			// check for placement timer
			if (System.currentTimeMillis() - startTicks > 1800)
			{
				
				for (PlacedWord word:placedWords){
					if (list.contains(word.word))
						list.remove(word.word);
				}					
				
				return;
			}
		}
		
		for (PlacedWord word:placedWords){
			if (list.contains(word.word))
				list.remove(word.word);
		}					

	}
	
	/**
	 * Adds the placed word.
	 *
	 * @param str the word
	 * @param a the start row
	 * @param b the start column
	 * @param c the end row
	 * @param d the end column
	 */
	private void addPlacedWord(String str, int a, int b, int c, int d){
		PlacedWord word=new PlacedWord();
		word.word=str;
		word.found=false;
		word.startRow=a;
		word.startCol=b;
		word.endRow=c;
		word.endCol=d;
		
		// contains() uses PlacedWord's equals; if that is not overridden, two separate objects
		// never match and this check never rejects a duplicate.
		if (placedWords.contains(word)==false){
			placedWords.add(word);
		}
	}

	/**
	 * Draw word lists.
	 *
	 * @param canvas the canvas
	 */
	public void drawWordLists(Canvas canvas) {
		
		
		if (scrolling) {
			int left=startX;
			// right is the scroll stop for the far end, derived from the measured list width so
			// the last word lines up 14 scaled units inside the screen's right edge.
			int right = startX - (rightEdge	- (int) startX)	+ (int) Screen.getScreenWidth()	- Screen.scaleWidthRounded(14);

			// The snap back moves one step of 10 scaled units per frame; it stops once within one
			// step of the target, so the step cannot jump past it.
			int step = Screen.scaleWidthRounded(10);
			if (scrollX > startX) {
				scrollX -= step;

				if (left - step <= scrollX && left + step >= scrollX) {

					scrollX = left;
					scrolling = false;
				}

			} else if (scrollX < right) {
				scrollX += step;

				if (right - step <= scrollX && right + step >= scrollX) {

					scrollX = right;
					scrolling = false;
				}
			}
		}

		int TempScrollX=scrollX;
		int tTop=topY;
		int tBottom=bottomY;
		int tRightEdge=(int)startX;
		int numFound=0;

		//left column
		for (int index=0;index<leftWords.size();index++){								
			if (!leftWords.get(index).found)
				canvas.drawText(leftWords.get(index).word, TempScrollX, tTop,unfoundPaint);
			else{
				numFound++;
				canvas.drawText(leftWords.get(index).word, TempScrollX, tTop,foundPaint);
				canvas.drawLine(TempScrollX, tTop-textHeight/2, TempScrollX+foundPaint.measureText(leftWords.get(index).word),tTop-textHeight/2, linePaint);
			}
				
			
			
			float spacing=unfoundPaint.measureText(leftWords.get(index).word)+Screen.scaleWidthRounded(10);
			TempScrollX+=spacing;
			tRightEdge=Math.round(tRightEdge+spacing);
		}
		// rightEdge is rebuilt on each draw from measured word widths and used by the next frame's
		// scroll limit, so it lags one frame behind font or list changes.
		rightEdge=tRightEdge;
		
		TempScrollX=scrollX;
		tRightEdge=startX;
		
		
	//right column
		for (int index=0;index<rightWords.size();index++){
			
			if (!rightWords.get(index).found)
				canvas.drawText(rightWords.get(index).word, TempScrollX, tBottom,unfoundPaint);
			else{
				numFound++;
				canvas.drawText(rightWords.get(index).word, TempScrollX, tBottom,foundPaint);
				canvas.drawLine(TempScrollX, tBottom-textHeight/2, TempScrollX+foundPaint.measureText(rightWords.get(index).word), tBottom-textHeight/2,linePaint);
				
			}
						
			
			float spacing=unfoundPaint.measureText(rightWords.get(index).word)+Screen.scaleWidthRounded(10);
			TempScrollX+=spacing;
			tRightEdge=Math.round(tRightEdge+spacing);
		
			
		}
		
		if (tRightEdge>rightEdge)
			rightEdge=tRightEdge;
		
		// The time bar is skipped on page 4; elsewhere its width is 100 scaled units times the
		// remaining share of timeLimit seconds, e.g. 30 of 60 seconds left gives 50 scaled units.
		if (MainScreen.getPage()!=4){
			
			
			// timeLimit is a static int, so the division is done in float; if timeLimit is zero
			// the result is infinite or NaN and Math.round turns it into a large value or zero.
			int timeWidth=Math.round(Screen.scaleWidthRounded(100)/(float)timeLimit*CountdownTimer.getRemainingSeconds());
			// A width of at least 1 keeps the bitmap draw call from getting a zero-width
			// destination once the timer reaches zero.
			if (timeWidth<=0)
				timeWidth=1;
			
			// width of the bar in 320-wide source image units
			int tempWidth=Math.round(timeWidth/Screen.getScreenWidth()*320.0F);
			
			// The source strip is read from its right end, so a shorter bar shows the rightmost
			// tempWidth pixels of the 103-unit-wide progress image.
			int startIndex=103-tempWidth;
			if (startIndex<0)
				startIndex=0;
			BitmapCache.drawRegionFiltered(canvas, R.drawable.g_progress_bar, 
					Screen.scaleWidthRounded(42),Screen.scaleHeightTruncated(28), timeWidth, Screen.scaleHeightTruncated(15), startIndex, 0, tempWidth, 15, true);
		}
		// The countdown stops once the number of words drawn as found reaches the placed word
		// count, so both display lists together must cover every placed word.
		if (numFound>=placedWords.size()){
			CountdownTimer.paused=true;
		}
		
		BitmapCache.drawRegion(canvas, WordSwipeGameView.theme.backgroundRes, 
				0,Screen.scaleHeightTruncated(56), 
				Screen.scaleWidthRounded(10), Screen.scaleHeightTruncated(54),0 , 56, 10, 54);
		
		BitmapCache.drawRegion(canvas, WordSwipeGameView.theme.backgroundRes, 
				Screen.scaleWidthRounded(310),Screen.scaleHeightTruncated(56), 
				Screen.scaleWidthRounded(10), Screen.scaleHeightTruncated(54),310 , 56, 10, 54);

		if (numFound>0)
			noneFound=false;
		else
			noneFound=true;
	}	


	/**
	 * Fill random letters.
	 */
	public void fillRandomLetters(){
		for (int row = 0; row < WordSwipeGameView.rows; row++) {
			for (int cell = 0; cell < WordSwipeGameView.columns; cell++) {
				if (WordSwipeGameView.cells[row][cell].letter == 0) {
					int chance;
					
					switch (difficulty){
					case 1:
							// 65 is 'A', so this draws uniformly from A to Z.
							WordSwipeGameView.cells[row][cell].letter = (char) (random.nextInt(26)+65);
						break;
					case 2:
						// Difficulty 2 fills 20% of cells from first letters, 40% from the other
						// word letters and 40% at random. Both pools must be non-empty, or
						// nextInt(0) throws.
						chance=random.nextInt(100);
						if (chance<20){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.statusText.charAt(random.nextInt(WordSwipeGameView.statusText.length()));
						}				
						else if (chance<60){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.levelText.charAt(random.nextInt(WordSwipeGameView.levelText.length()));
						}
						else{
							WordSwipeGameView.cells[row][cell].letter = (char) (random.nextInt(26)+65);
						}
						break;
					case 3:
						// chance<=50 covers 51 of the 100 values.
						chance=random.nextInt(100);
						if (chance<=50){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.statusText.charAt(random.nextInt(WordSwipeGameView.statusText.length()));
						}				
						else if (chance<80){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.levelText.charAt(random.nextInt(WordSwipeGameView.levelText.length()));
						}
						else{
							WordSwipeGameView.cells[row][cell].letter = (char) (random.nextInt(26)+65);
						}
						break;
					case 4:
						// Difficulty 4 uses only letters from the placed words, which makes decoys
						// harder to tell apart.
						if (random.nextInt(100)<80){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.statusText.charAt(random.nextInt(WordSwipeGameView.statusText.length()));
						}				
						else{
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.levelText.charAt(random.nextInt(WordSwipeGameView.levelText.length()));
						}
						break;
					case 5:
						chance=random.nextInt(100);
						if (chance<30){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.statusText.charAt(random.nextInt(WordSwipeGameView.statusText.length()));
						}				
						else if (chance<70){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.levelText.charAt(random.nextInt(WordSwipeGameView.levelText.length()));
						}
						else{
							WordSwipeGameView.cells[row][cell].letter = (char) (random.nextInt(26)+65);
						}					
						break;
					}
					
				}
			}
		}
	}

	/**
	 * Gets the last word.
	 *
	 * @return the last word
	 */
	public String getLastWord(){
		return lastWord;
	}
	
	/**
	 * Draw.
	 *
	 * @param canvas the canvas
	 */
	public void draw(Canvas canvas){
		statusPanel.draw(canvas);
		
	}
	
	/**
	 * Select word.
	 *
	 * @param word the word
	 * @param a the trail start row
	 * @param b the trail start column
	 * @param c the trail end row
	 * @param d the trail end column
	 */
	public void selectWord(String word, int a, int b, int c, int d){
		boolean hasManipWord=true;
		
		// showGreenTrail ends up true if any placed word matches word, even one already found; a
		// later non-matching word resets it only before the first match.
		for (int index=0;index<placedWords.size();index++){
			if (hasManipWord)
			if (word.equals(placedWords.get(index).word)){
				WordSwipeGameView.showGreenTrail=true;
				hasManipWord=false;	
			}			
			else
				WordSwipeGameView.showGreenTrail=false;			
			
			if (!placedWords.get(index).found){
				if (word.equals(placedWords.get(index).word)){
					WordSwipeGameView.hintInit=true;
					int swipeCount=statusPanel.getSwipeCount();
					statusPanel.reset();
					// A find that takes requiredCount swipes or more counts as a hint used.
					if (swipeCount>=WordSwipeGameView.requiredCount)
						WordSwipeGameView.hintsUsed++;
					
					// Fewer swipes give a higher score multiplier, 2, 1.8 or 1.5, and pick a
					// 120-pixel-high band from the 640-wide result image.
					if (swipeCount<=2){
						praiseBanner.play();
						sourceRect.x=0;
						sourceRect.y=240;
						sourceRect.width=640;
						sourceRect.height=120;
						statusPanel.showResult(2, word, swipeCount);
					}
					else if (swipeCount<=3){
						praiseBanner.play();
						sourceRect.x=0;
						sourceRect.y=120;
						sourceRect.width=640;
						sourceRect.height=120;
						statusPanel.showResult((float)1.8, word, swipeCount);
					}
					else if (swipeCount<=5){
						praiseBanner.play();
						sourceRect.x=0;
						sourceRect.y=0;
						sourceRect.width=640;
						sourceRect.height=120;
						statusPanel.showResult((float)1.5, word, swipeCount);
					}
					else
					statusPanel.showResult(1, word, swipeCount);
					
					
					lastWord=word;
					PlacedWord.wordFound=true;
					WordSwipeGameView.scoreLabelShown=true;
					WordSwipeGameView.scoreLabelProgress=0;
					placedWords.get(index).found=true;
					
					WordSwipeGameView.addTrail(a, b, c, d);
					// Re-sorting after found changes lets PieceComparator reorder the lists by
					// found state.
					Collections.sort(leftWords, new PieceComparator());
					Collections.sort(rightWords, new PieceComparator());

					if (usesFixedLimit)
						CountdownTimer.setRemainingSeconds(timeLimit);
					break;
				}
			}						
		}
	}
	
	
	/**
	 * On touch event.
	 *
	 * @param event the event
	 */
	public void onTouchEvent(MotionEvent event){
		// Only touches in the word-list band, from 25 scaled units above topY to 10 below bottomY,
		// start or continue a drag.
		if ( (event.getY()>topY-Screen.scaleHeightTruncated(25) && event.getY()<bottomY+Screen.scaleHeightTruncated(10)) ){
			if (event.getAction()==MotionEvent.ACTION_DOWN){
				touchStartX=event.getX();
				dragging=true;
			}
			
			if (event.getAction()==MotionEvent.ACTION_MOVE && dragging){
				touchX=event.getX();
				// The scroll follows the finger by the distance moved since the last event, so
				// there is no drift across the gesture.
				scrollX=scrollX+Math.round(touchX-touchStartX);
				touchStartX=event.getX();
			}
		}
		
		// Lifting the finger is accepted anywhere and starts the snap-back animation in
		// drawWordLists.
		if (event.getAction()==MotionEvent.ACTION_UP && dragging){
			scrolling=true;
			dragging=false;
		}
	}
}
