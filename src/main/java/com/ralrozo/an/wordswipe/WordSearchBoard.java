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
		unfoundPaint.setColor(Color.YELLOW);
		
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
		topY=Screen.scaleHeightRounded(80);
		bottomY=Screen.scaleHeightRounded(100);
		scrolling=false;
		dragging=false;
		rightEdge=Screen.scaleWidthRounded(308);
		statusPanel=new StatusPanel(context);
		lastWord="";
		praiseBanner=new PraiseBanner();
	}
	
	/**
	 * Place diagonal up right.
	 *
	 * @param row the start row
	 * @param col the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeDiagonalUpRight(int row, int col, String word){
		boolean  success=false;
		int      index=0;
		
		
		// Bounds use the full length instead of length-1, so a word never ends on row 0 or on the
		// last column. The row index decreases and the column index increases.
		if ((row-word.length())>=0   && (word.length()+col)<WordSwipeGameView.columns){
			int curRow=row;
			int curCol=col;
			
			for (int i=0;i<word.length();i++){
				
				if (i==0){
					int checkRow=row;
					int checkCol=col;
					// The pre-check walks the whole path before anything is written. A cell may
					// already hold the same letter, so crossing words can share letters.
					for (index=i;index<word.length();index++){
						if (WordSwipeGameView.cells[checkRow][checkCol].letter!=0)
							if (WordSwipeGameView.cells[checkRow][checkCol].letter!=word.charAt(index)){
								success=false;
								break;
							}
						
						checkRow--;
						checkCol++;
						// success becomes true only after the first cell checks out; a conflict on
						// a later cell still breaks out with success false.
						success=true;
					}
				}
				
					if (!success || ((row-word.length())<0 || (word.length()+col)>=WordSwipeGameView.columns)){
						success=false;
						break;
					}

						
						// Letters are written one cell per outer iteration. The re-check above
						// fails at i==0 if any cell conflicts, so a word is never half-written.
						WordSwipeGameView.cells[curRow][curCol].letter=word.charAt(i);
						curRow--;
						curCol++;					
				
			}		
		} 
		// The recorded end is length-1 cells from the start, e.g. a 5-letter word starting at
		// (6,2) ends at (2,6).
		if (success)
			addPlacedWord(word,row,col,(row-(word.length()-1)),(col+(word.length()-1)));
		
		return success;
		
	}
	/**
	 * Place diagonal down left.
	 *
	 * @param row the start row
	 * @param col the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeDiagonalDownLeft(int row, int col, String word){
		boolean  success=false;
		int      index=0;
		
			if ((word.length()+row)<WordSwipeGameView.rows   && (col-word.length())>=0){
				int curRow=row;
				int curCol=col;
				
				for (int i=0;i<word.length();i++){
					
					if (i==0){
						int checkRow=row;
						int checkCol=col;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[checkRow][checkCol].letter!=0)
								if (WordSwipeGameView.cells[checkRow][checkCol].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							checkRow++;
							checkCol--;
							success=true;
						}
					}					
					
					
					if (!success || ((word.length()+row)>=WordSwipeGameView.rows || (col-word.length())<0)){
						// This new row and col apply only when success is false, so addPlacedWord
						// never sees them.
						row=random.nextInt(WordSwipeGameView.rows);
						col=random.nextInt(WordSwipeGameView.columns);
						success=false;
						break;
					}
	
						
						WordSwipeGameView.cells[curRow][curCol].letter=word.charAt(i);
						curRow++;
						curCol--;
					
				}
			} 
			if (success)
				addPlacedWord(word,row,col,(row+(word.length()-1)),(col-(word.length()-1)));
			
			return success;			
		
	}
	
	/**
	 * Place right.
	 *
	 * @param row the start row
	 * @param col the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeRight(int row, int col, String word){
		boolean  success=false;
		int      index=0;
		
	    if ((word.length()+col)<WordSwipeGameView.columns){							
				int curCol=col;
				
				for (int i=0;i<word.length();i++){
					
					if (i==0){
						int checkCol=col;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[row][checkCol].letter!=0)
								if (WordSwipeGameView.cells[row][checkCol].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							checkCol++;
							success=true;
						}
					}
					if (!success || (word.length()+col)>=WordSwipeGameView.columns)
						break;
						
						WordSwipeGameView.cells[row][curCol].letter=word.charAt(i);
						curCol++;
					
				}
			} 
			if (success)
				addPlacedWord(word,row,col,row,(col+(word.length()-1)));
			
			return success;			

	}
	
	/**
	 * Place left.
	 *
	 * @param row the start row
	 * @param col the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeLeft(int row, int col, String word){
		boolean  success=false;
		int      index=0;
		
	    if ((col-word.length())>=0){							
				int curCol=col;
				
				for (int i=0;i<word.length();i++){
					
					if (i==0){
						int checkCol=col;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[row][checkCol].letter!=0)
								if (WordSwipeGameView.cells[row][checkCol].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							checkCol--;
							success=true;
						}
					}
					if (!success || (col-word.length())<0){
						success=false;
						break;
					}
						
						WordSwipeGameView.cells[row][curCol].letter=word.charAt(i);
						curCol--;
					
				}
			} 
			if (success)
				addPlacedWord(word,row,col,row,(col-(word.length()-1)));
			
			return success;			

	}
	
	/**
	 * Place down.
	 *
	 * @param row the start row
	 * @param col the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeDown(int row, int col, String word){
		boolean  success=false;
		int      index=0;
		
	    if ((word.length()+row)<WordSwipeGameView.rows){							
				int curRow=row;
				
				for (int i=0;i<word.length();i++){
					
					if (i==0){
						int checkRow=row;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[checkRow][col].letter!=0)
								if (WordSwipeGameView.cells[checkRow][col].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							checkRow++;
							success=true;
						}
					}
					if (!success || (word.length()+row)>=WordSwipeGameView.rows)
						break;
						
						WordSwipeGameView.cells[curRow][col].letter=word.charAt(i);
						curRow++;
					
				}
			} 
			if (success)
				addPlacedWord(word,row,col,(row+(word.length()-1)),col);
			
			return success;			

	}
	
	/**
	 * Place up.
	 *
	 * @param row the start row
	 * @param col the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeUp(int row, int col, String word){
		boolean  success=false;
		int      index=0;
		
			if ((row-word.length())>=0){							
				int curRow=row;
				
				for (int i=0;i<word.length();i++){
					
					if (i==0){
						int checkRow=row;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[checkRow][col].letter!=0)
								if (WordSwipeGameView.cells[checkRow][col].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							checkRow--;
							success=true;
						}
					}
					
					if (!success || (row-word.length())<0){
						success=false;
						break;
					}
						
						WordSwipeGameView.cells[curRow][col].letter=word.charAt(i);
						curRow--;
					
				}
			} 
			if (success)
				addPlacedWord(word,row,col,(row-(word.length()-1)),col);
			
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
    		// The asset path is built from the selected pack name, the pack number and the level
    		// number, for example <name>/pack2/level3.txt.
    		String levelString = GameView.items[LevelPack.packSetItemIndex].getName()+"/pack" + MainScreen.getPack() + "/level" + MainScreen.getLevel() + ".txt";
    		InputStreamReader streamReader=new InputStreamReader(context.getAssets().open(levelString));
    		BufferedReader levelReader=new BufferedReader(streamReader);
    		String separators="~";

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
    		difficulty = LevelView.packs[MainScreen.getPack()].difficulty;   		
    		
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
    		WordSwipeGameView.levelWords = new String[wordList.size()];
    		wordList.toArray(WordSwipeGameView.levelWords);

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
		String[] dimensions = GameView.items[0].getName().split("x");
		WordSwipeGameView.columns = Integer.parseInt(dimensions[0]);
		WordSwipeGameView.rows = WordSwipeGameView.columns;
	}
	
	/**
	 * Place diagonal up left.
	 *
	 * @param row the start row
	 * @param col the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeDiagonalUpLeft(int row, int col, String word){
		boolean  success=false;
		int      index=0;
		
		if ((row-word.length())>=0   && (col-word.length())>=0){
			int curRow=row;
			int curCol=col;
				
			for (int i=0;i<word.length();i++){
					
					if (i==0){
						int checkRow=row;
						int checkCol=col;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[checkRow][checkCol].letter!=0)
								if (WordSwipeGameView.cells[checkRow][checkCol].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							checkRow--;
							checkCol--;
							success=true;
						}
					}
					
	
					if (!success || ((row-word.length())<0   || (col-word.length())<0)){
						success=false;
						break;
					}
					
						WordSwipeGameView.cells[curRow][curCol].letter=word.charAt(i);
						curRow--;
						curCol--;
					
				}
			} 
			if (success)
				addPlacedWord(word,row,col,(row-(word.length()-1)),(col-(word.length()-1)));
			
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
		String           str=words.next();
		String           prevWord=str;
		
		// The loop ends when str is the empty word at the end, so every word of list is tried
		// and next() in the body always has a word to give.
		while (words.hasNext()){
		
			int row=random.nextInt(WordSwipeGameView.rows);
			int col=random.nextInt(WordSwipeGameView.columns);
			
			// try place word in cell grid
			switch (difficulty){
			case 1: 
				if (placeRight(row,col,str))
					str=words.next();
				else if (placeDown(row,col,str))
					str=words.next();
			
			break;
			case 2:
				if (placeLeft(row,col,str))
					str=words.next();
				else if (placeUp(row,col,str))
					str=words.next();
				
				break;
			case 3:
				if (placeLeft(row,col,str))
					str=words.next();
				else if (placeUp(row,col,str))
					str=words.next();
				break;
			case 4:
				if (placeLeft(row,col,str))
					str=words.next();
				else if (placeUp(row,col,str))
					str=words.next();
				break;				
			}
			

			// check for word stall
			if (!prevWord.equals(str)){
				hitTicks = System.currentTimeMillis(); // something was
				// placed reset stall
				// timer
				prevWord = str; // reset last word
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
		String           str=words.next();
		String           prevWord=str;
		
		while (words.hasNext()){
		
			int row=random.nextInt(WordSwipeGameView.rows);
			int col=random.nextInt(WordSwipeGameView.columns);
			
			// try place word in cell grid
			switch (difficulty){
			case 1:
				if (placeRight(row,col,str))
					str=words.next();
				else if (placeDown(row,col,str))
					str=words.next();
				else if (placeDiagonalUpRight(row,col,str))
					str=words.next();
				else if (placeDiagonalDownRight(row,col,str))
					str=words.next();
				break;
			case 2:
				if (placeLeft(row,col,str))
					str=words.next();
				else if (placeUp(row,col,str))
					str=words.next();
				else if (placeRight(row,col,str))
					str=words.next();
				else if (placeDown(row,col,str))
					str=words.next();
				break;
			case 3:
				if (placeLeft(row,col,str))
					str=words.next();
				else if (placeUp(row,col,str))
					str=words.next();
				else if (placeRight(row,col,str))
					str=words.next();
				else if (placeDown(row,col,str))
					str=words.next();
				break;				
			case 4:
				if (placeLeft(row,col,str))
					str=words.next();
				else if (placeUp(row,col,str))
					str=words.next();
				else if (placeRight(row,col,str))
					str=words.next();
				else if (placeDown(row,col,str))
					str=words.next();
				break;				
			}			
			
			// check for word stall
			if (!prevWord.equals(str)){
				hitTicks = System.currentTimeMillis(); // something was
				// placed reset stall
				// timer
				prevWord = str; // reset last word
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
		String           str=words.next();
		String           prevWord=str;
		
		while (words.hasNext()){
		
			int row=random.nextInt(WordSwipeGameView.rows);
			int col=random.nextInt(WordSwipeGameView.columns);
			
			// try place word in cell grid
			switch (difficulty){
			case 1:
				if (placeDiagonalUpRight(row,col,str))
					str=words.next();
				else if (placeDiagonalDownRight(row,col,str))
					str=words.next();

				break;
			case 2:
				if (placeDiagonalUpRight(row,col,str))
					str=words.next();
				else if (placeDiagonalDownRight(row,col,str))
					str=words.next();

				break;
			case 3:
				if (placeDiagonalUpLeft(row,col,str))
					str=words.next();
				else if (placeDiagonalDownLeft(row,col,str))
					str=words.next();
				else if (placeDiagonalUpRight(row,col,str))
					str=words.next();
				else if (placeDiagonalDownRight(row,col,str))
					str=words.next();

				break;				
			case 4:
				if (placeDiagonalUpLeft(row,col,str))
					str=words.next();
				else if (placeDiagonalDownLeft(row,col,str))
					str=words.next();
				else if (placeDiagonalUpRight(row,col,str))
					str=words.next();
				else if (placeDiagonalDownRight(row,col,str))
					str=words.next();

				break;				
			}			
			// check for word stall
			if (!prevWord.equals(str)){
				hitTicks = System.currentTimeMillis(); // something was
				// placed reset stall
				// timer
				prevWord = str; // reset last word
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
		// LengthComparator sorts longest first; the reverse gives pass four the shortest first.
		Collections.sort(list, new LengthComparator());
		placeWordsPassThree(list);
		Collections.reverse(list);
		placeWordsPassFour(list);
		// The letter pools must be built after all placement, because fillRandomLetters samples
		// firstLetters and otherLetters.
		buildLetterPools();
		fillRandomLetters();
		Collections.shuffle(placedWords);
		// Both lists are subList views over the static placedWords; a later structural change to
		// placedWords, such as clear(), makes using them throw ConcurrentModificationException.
		leftWords=placedWords.subList(0, placedWords.size()/2);
		// Sorting a subList view reorders that slice of placedWords in place, so selectWord's
		// index order changes as well.
		Collections.sort(leftWords, new FoundComparator());
		rightWords=placedWords.subList(placedWords.size()/2,placedWords.size());
		Collections.sort(rightWords, new FoundComparator());

	}
	
	/**
	 * Place diagonal down right.
	 *
	 * @param row the start row
	 * @param col the start column
	 * @param word the word
	 * @return true, if successful
	 */
	private boolean placeDiagonalDownRight(int row, int col, String word){
		boolean  success=false;
		int      index=0;
		
		if ((row+word.length())<WordSwipeGameView.rows   && (word.length()+col)<WordSwipeGameView.columns){
			int curRow=row;
			int curCol=col;
				
			for (int i=0;i<word.length();i++){
					
					if (i==0){
						int checkRow=row;
						int checkCol=col;
						for (index=i;index<word.length();index++){
							if (WordSwipeGameView.cells[checkRow][checkCol].letter!=0)
								if (WordSwipeGameView.cells[checkRow][checkCol].letter!=word.charAt(index)){
									success=false;
									break;
								}
							
							checkRow++;
							checkCol++;
							success=true;
						}
					}

									
					
					if (!success || ((word.length()+row)>=WordSwipeGameView.rows  || (word.length()+col)>=WordSwipeGameView.columns)){
						row=random.nextInt(WordSwipeGameView.rows);
						col=random.nextInt(WordSwipeGameView.columns);
						success=false;
						break;
					}
					
						WordSwipeGameView.cells[curRow][curCol].letter=word.charAt(i);
						curRow++;
						curCol++;
					
				}
			} 
			if (success)
				addPlacedWord(word,row,col,(row+(word.length()-1)),(col+(word.length()-1)));
			
			return success;			
		
	}
	
	/**
	 * Builds the letter pools.
	 */
	public void buildLetterPools(){
		// firstLetters gets each placed word's first letter and otherLetters the rest of its letters;
		// both feed the fill-in letters.
		WordSwipeGameView.firstLetters="";
		WordSwipeGameView.otherLetters="";

		for (PlacedWord word:placedWords){
		
				WordSwipeGameView.firstLetters+=word.word.charAt(0);
				WordSwipeGameView.otherLetters+=word.word.substring(1, word.word.length());
			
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
		String           str=words.next();
		String           prevWord=str;
		
		while (words.hasNext()){
		
			int row=random.nextInt(WordSwipeGameView.rows);
			int col=random.nextInt(WordSwipeGameView.columns);
			
			// try place word in cell grid
			switch (difficulty){
			case 1: 
				if (placeRight(row,col,str))
					str=words.next();
				else if (placeDown(row,col,str))
					str=words.next();
				else if (placeDiagonalUpRight(row,col,str))
					str=words.next();
				else if (placeDiagonalDownRight(row,col,str))
					str=words.next();
			
			break;
			case 2:
				if (placeLeft(row,col,str))
					str=words.next();
				else if (placeUp(row,col,str))
					str=words.next();
				else if (placeRight(row,col,str))
					str=words.next();
				else if (placeDown(row,col,str))
					str=words.next();
				else if (placeDiagonalUpRight(row,col,str))
					str=words.next();
				else if (placeDiagonalDownRight(row,col,str))
					str=words.next();
				
				break;
			case 3:
				if (placeLeft(row,col,str))
					str=words.next();
				else if (placeUp(row,col,str))
					str=words.next();
				else if (placeRight(row,col,str))
					str=words.next();
				else if (placeDown(row,col,str))
					str=words.next();
				else if (placeDiagonalUpLeft(row,col,str))
					str=words.next();
				else if (placeDiagonalDownLeft(row,col,str))
					str=words.next();
				else if (placeDiagonalUpRight(row,col,str))
					str=words.next();
				else if (placeDiagonalDownRight(row,col,str))
					str=words.next();
				break;				
			case 4:
				if (placeLeft(row,col,str))
					str=words.next();
				else if (placeUp(row,col,str))
					str=words.next();
				else if (placeRight(row,col,str))
					str=words.next();
				else if (placeDown(row,col,str))
					str=words.next();
				else if (placeDiagonalUpLeft(row,col,str))
					str=words.next();
				else if (placeDiagonalDownLeft(row,col,str))
					str=words.next();
				else if (placeDiagonalUpRight(row,col,str))
					str=words.next();
				else if (placeDiagonalDownRight(row,col,str))
					str=words.next();
				break;				
			}
			

			// check for word stall
			if (!prevWord.equals(str)){
				hitTicks = System.currentTimeMillis(); // something was
				// placed reset stall
				// timer
				prevWord = str; // reset last word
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
	 * @param text the word
	 * @param startRow the start row
	 * @param startCol the start column
	 * @param endRow the end row
	 * @param endCol the end column
	 */
	private void addPlacedWord(String text, int startRow, int startCol, int endRow, int endCol){
		PlacedWord word=new PlacedWord();
		word.word=text;
		word.found=false;
		word.startRow=startRow;
		word.startCol=startCol;
		word.endRow=endRow;
		word.endCol=endCol;
		
		// PlacedWord does not override equals, so this check never rejects a duplicate.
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
			int right = startX - (rightEdge	- startX)	+ (int) Screen.getScreenWidth()	- Screen.scaleWidthRounded(14);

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

		int wordX=scrollX;
		int tTop=topY;
		int tBottom=bottomY;
		int listRight=startX;
		int numFound=0;

		//left column
		for (int index=0;index<leftWords.size();index++){								
			if (!leftWords.get(index).found)
				canvas.drawText(leftWords.get(index).word, wordX, tTop,unfoundPaint);
			else{
				numFound++;
				canvas.drawText(leftWords.get(index).word, wordX, tTop,foundPaint);
				canvas.drawLine(wordX, tTop-textHeight/2, wordX+foundPaint.measureText(leftWords.get(index).word),tTop-textHeight/2, linePaint);
			}
				
			
			
			float spacing=unfoundPaint.measureText(leftWords.get(index).word)+Screen.scaleWidthRounded(10);
			wordX+=spacing;
			listRight=Math.round(listRight+spacing);
		}
		// rightEdge is rebuilt on each draw from measured word widths and used by the next frame's
		// scroll limit, so it lags one frame behind font or list changes.
		rightEdge=listRight;
		
		wordX=scrollX;
		listRight=startX;
		
		
	//right column
		for (int index=0;index<rightWords.size();index++){
			
			if (!rightWords.get(index).found)
				canvas.drawText(rightWords.get(index).word, wordX, tBottom,unfoundPaint);
			else{
				numFound++;
				canvas.drawText(rightWords.get(index).word, wordX, tBottom,foundPaint);
				canvas.drawLine(wordX, tBottom-textHeight/2, wordX+foundPaint.measureText(rightWords.get(index).word), tBottom-textHeight/2,linePaint);
				
			}
						
			
			float spacing=unfoundPaint.measureText(rightWords.get(index).word)+Screen.scaleWidthRounded(10);
			wordX+=spacing;
			listRight=Math.round(listRight+spacing);
		
			
		}
		
		if (listRight>rightEdge)
			rightEdge=listRight;
		
		// The time bar is skipped on page 4; elsewhere its width is 100 scaled units times the
		// remaining share of timeLimit seconds, e.g. 30 of 60 seconds left gives 50 scaled units.
		if (MainScreen.getLevel()!=4){
			
			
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
					Screen.scaleWidthRounded(42),Screen.scaleHeightRounded(28), timeWidth, Screen.scaleHeightRounded(15), startIndex, 0, tempWidth, 15, true);
		}
		// The countdown stops once the number of words drawn as found reaches the placed word
		// count, so both display lists together must cover every placed word.
		if (numFound>=placedWords.size()){
			CountdownTimer.paused=true;
		}
		
		BitmapCache.drawRegion(canvas, WordSwipeGameView.theme.backgroundRes, 
				0,Screen.scaleHeightRounded(56), 
				Screen.scaleWidthRounded(10), Screen.scaleHeightRounded(54),0 , 56, 10, 54);
		
		BitmapCache.drawRegion(canvas, WordSwipeGameView.theme.backgroundRes, 
				Screen.scaleWidthRounded(310),Screen.scaleHeightRounded(56), 
				Screen.scaleWidthRounded(10), Screen.scaleHeightRounded(54),310 , 56, 10, 54);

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
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.firstLetters.charAt(random.nextInt(WordSwipeGameView.firstLetters.length()));
						}				
						else if (chance<60){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.otherLetters.charAt(random.nextInt(WordSwipeGameView.otherLetters.length()));
						}
						else{
							WordSwipeGameView.cells[row][cell].letter = (char) (random.nextInt(26)+65);
						}
						break;
					case 3:
						// chance<=50 covers 51 of the 100 values.
						chance=random.nextInt(100);
						if (chance<=50){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.firstLetters.charAt(random.nextInt(WordSwipeGameView.firstLetters.length()));
						}				
						else if (chance<80){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.otherLetters.charAt(random.nextInt(WordSwipeGameView.otherLetters.length()));
						}
						else{
							WordSwipeGameView.cells[row][cell].letter = (char) (random.nextInt(26)+65);
						}
						break;
					case 4:
						// Difficulty 4 uses only letters from the placed words, which makes decoys
						// harder to tell apart.
						if (random.nextInt(100)<80){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.firstLetters.charAt(random.nextInt(WordSwipeGameView.firstLetters.length()));
						}				
						else{
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.otherLetters.charAt(random.nextInt(WordSwipeGameView.otherLetters.length()));
						}
						break;
					case 5:
						chance=random.nextInt(100);
						if (chance<30){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.firstLetters.charAt(random.nextInt(WordSwipeGameView.firstLetters.length()));
						}				
						else if (chance<70){
							WordSwipeGameView.cells[row][cell].letter = WordSwipeGameView.otherLetters.charAt(random.nextInt(WordSwipeGameView.otherLetters.length()));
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
	 * @param startRow the trail start row
	 * @param startCol the trail start column
	 * @param endRow the trail end row
	 * @param endCol the trail end column
	 */
	public void selectWord(String word, int startRow, int startCol, int endRow, int endCol){
		boolean noMatchYet=true;
		
		// showGreenTrail ends up true if any placed word matches word, even one already found; a
		// later non-matching word resets it only before the first match.
		for (int index=0;index<placedWords.size();index++){
			if (noMatchYet)
			if (word.equals(placedWords.get(index).word)){
				WordSwipeGameView.showGreenTrail=true;
				noMatchYet=false;	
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
						statusPanel.showResult(1.8f, word, swipeCount);
					}
					else if (swipeCount<=5){
						praiseBanner.play();
						sourceRect.x=0;
						sourceRect.y=0;
						sourceRect.width=640;
						sourceRect.height=120;
						statusPanel.showResult(1.5f, word, swipeCount);
					}
					else
					statusPanel.showResult(1, word, swipeCount);
					
					
					lastWord=word;
					PlacedWord.wordFound=true;
					WordSwipeGameView.scoreLabelShown=true;
					WordSwipeGameView.scoreLabelProgress=0;
					placedWords.get(index).found=true;
					
					WordSwipeGameView.addTrail(startRow, startCol, endRow, endCol);
					// Re-sorting after found changes lets FoundComparator reorder the lists by
					// found state.
					Collections.sort(leftWords, new FoundComparator());
					Collections.sort(rightWords, new FoundComparator());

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
		if ( (event.getY()>topY-Screen.scaleHeightRounded(25) && event.getY()<bottomY+Screen.scaleHeightRounded(10)) ){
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
