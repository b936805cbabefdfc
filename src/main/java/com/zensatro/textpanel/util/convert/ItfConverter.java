/*
 * Rewrites an ITF ink file line by line into a .tik file beside it. convert() passes each line
 * through a fixed chain of handlers, and the first one that accepts the line writes the output:
 * page-setup lines get a '#:' prefix, '#?' and '#:' lines are copied, '#!' lines become comma
 * lists, AddStroke lines start a stroke, and any other line is a stroke point. Stroke ids live in
 * two arrays shared by the handlers, so lines must be handled in file order. Point handling peeks
 * at later lines with mark/reset to label each point by what follows it.
 */
package com.zensatro.textpanel.util.convert;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Converts an ITF file to the TIK format, written next to it with the <em>.tik</em> extension.<br />
 * The stroke order numbering step is given by <strong>strokeIdDiff</strong> --
 * currently set to <em>50</em>.
 */
public class ItfConverter {

	private static final String TAG = ItfConverter.class.getSimpleName();

	private File itfFile;
	private BufferedWriter writer = null;
	/**
	 * Shared with handleAddStroke and handleStrokeBlock, which read further lines from it
	 * themselves.
	 */
	private BufferedReader reader = null;

	/**
	 * Indexed by trace id, so trace ids must be 0 to 9. strokeIds holds each trace's current
	 * stroke id, and for two-token points slot 0 is also a counter stepped by strokeIdDiff. Only
	 * slot 0 of lastStrokeIds is used: the id of the stroke that the current two-token points
	 * belong to.
	 */
	private String[] strokeIds, lastStrokeIds;

	public ItfConverter(File itfFile) {
		this.itfFile = itfFile;
		// Preallocate strokeIds array
		this.strokeIds = new String[10];
		this.lastStrokeIds = new String[10];
	}

	public File convert() throws IOException {
		Log.d(TAG, "Convert the itf file to a tik format to play it");
		File tikFile = null;

		// Source InkFile
		String itfFilePath = this.itfFile.toString();

		// Destination InkFile
		String tikFilePath = itfFilePath.substring(0, itfFilePath.lastIndexOf(".")) + ".tik";
		tikFile = new File(tikFilePath);

		try {
			// The writer is opened before the reader, so a missing input still leaves an empty
			// .tik file behind.
			this.writer = new BufferedWriter(new FileWriter(tikFile));
			this.reader = new BufferedReader(new FileReader(this.itfFile));

			String line;

			// The chain stops at the first handler that returns true, and handleStrokeBlock takes
			// whatever the others reject, so the order of these calls decides how a line is read.
			while ((line = this.reader.readLine()) != null) {
				if (!writePageLine(line, "#:")) {
					if (!writePrefixedLine(line, "#?", "#:")) {
						if (!writeJoinedLine(line, "#!", " ", ",")) {
							if (!handleAddStroke(line, " ", ",", 50, "#$")) {
								handleStrokeBlock(line, " ", ",", "#!", 50, "#$");
							}
						}
					}
				}
			}
			this.reader.close();
			this.writer.flush();
			this.writer.close();
		} catch (FileNotFoundException e) {
			// Only a file that cannot be opened is caught here; the .tik File is still returned,
			// and other IOExceptions propagate after the finally block.
			Log.e(TAG, e.getMessage(), e);
		} finally {
			// The nested finally closes the writer even if closing the reader throws; closing a
			// stream that was already closed above has no effect.
			try {
				if (this.reader != null) {
					this.reader.close();
				}
			} finally {
				if (this.writer != null) {
					this.writer.close();
				}
			}
		}
		return tikFile;
	}

	/**
	 * Example: 'StartPage 1' is written as '#:StartPage 1'.
	 */
	private boolean writePageLine(String line, String newPrefix) throws IOException {
		boolean isPageLine = false;
		if (line.startsWith("StartPage") || line.startsWith("SetPageBox") || line.startsWith("AddActiveBox")
				|| line.startsWith("SetGuideBox") || line.startsWith("SetGuideLines")) {
			this.writer.write(newPrefix + line + "\n");
			isPageLine = true;
		}
		return isPageLine;
	}

	/**
	 * Lines that begin with either prefix are copied unchanged; newPrefix is only a second prefix
	 * to match here and is never added.
	 */
	private boolean writePrefixedLine(String line, String startsWithStr, String newPrefix) throws IOException {
		boolean isPrefixedLine = false;
		if (line.startsWith(startsWithStr) || line.startsWith(newPrefix)) {
			this.writer.write(line + "\n");
			isPrefixedLine = true;
		}
		return isPrefixedLine;
	}

	/**
	 * The first token is written twice; e.g. '#!12 34' gives '12,12,34', and a bare '#!' splits
	 * into one empty token and gives ','.
	 */
	private boolean writeJoinedLine(String line, String startsWithStr, String tokenSeparator, String newSeparator)
			throws IOException {
		boolean isJoinedLine = false;
		if (line.startsWith(startsWithStr)) {
			String subStr = line.substring(startsWithStr.length(), line.length());
			String[] splitedLine = subStr.split(tokenSeparator);
			String synchedLine = splitedLine[0] + newSeparator + splitedLine[0];
			for (int i = 1; i < splitedLine.length; i++) {
				synchedLine += newSeparator + splitedLine[i];
			}
			this.writer.write(synchedLine + "\n");
			isJoinedLine = true;
		}
		return isJoinedLine;
	}

	/**
	 * Consumes the line after the AddStroke marker as the stroke's first point, so the marker must
	 * not be the last line. The point is written with label 0.
	 */
	private boolean handleAddStroke(String line, String tokenSeparator, String newSeparator, int strokeIdDiff,
			String endingPrefix) throws IOException {
		boolean isAddStroke = false;
		if (line.contains("AddStroke")) {
			String nextLine = this.reader.readLine();
			String data;
			if (nextLine.contains(endingPrefix)) {
				// Skips four characters: the prefix, the separator's length and one more.
				data = nextLine.substring(endingPrefix.length() + newSeparator.length() + 1);
			} else {
				data = nextLine;
			}
			String[] dataTokens = data.split(tokenSeparator);

			switch (dataTokens.length) {
			case 2: // If no strokeId provided
				// Slot 0 starts at "0" and then moves up by strokeIdDiff for each new stroke, e.g.
				// 0, then 50 if one point followed; the line is 'id,id,0,x,y'.
				if (strokeIds[0] == null || strokeIds[0].isEmpty()) {
					this.strokeIds[0] = "0";
				} else {
					this.strokeIds[0] = String
							.valueOf(Integer.valueOf(this.strokeIds[0]).intValue() + strokeIdDiff);
				}
				this.lastStrokeIds[0] = this.strokeIds[0];
				this.writer.write(this.lastStrokeIds[0] + newSeparator + this.strokeIds[0] + newSeparator + "0"
						+ newSeparator + dataTokens[0] + newSeparator + dataTokens[1] + "\n");
				break;
			default:
				int traceId = 0;
				// Any count other than two needs at least five tokens; token 2 becomes the stroke
				// id of trace token 5 (0 if absent), written as 'id,id,0,t0,t1,t3,t4,trace'.
				if (dataTokens.length > 5) {
					traceId = Integer.valueOf(dataTokens[5]);
				}
				this.strokeIds[traceId] = dataTokens[2]; // dataTokens[2] equals strokeId
				this.writer.write(dataTokens[2] + newSeparator + dataTokens[2] + newSeparator + "0" + newSeparator
						+ dataTokens[0] + newSeparator + dataTokens[1] + newSeparator + dataTokens[3] + newSeparator
						+ dataTokens[4] + newSeparator + traceId + "\n");
				break;
			}
			isAddStroke = true;
		}
		return isAddStroke;
	}

	/**
	 * Writes one point line, labelled 1 when the deciding next line is a '#!' line, the end of the
	 * file or an AddStroke, and 2 otherwise; the first field is the stroke's id, the second the
	 * point's own. Lines whose prefix does not match this point's kind are skipped while looking,
	 * and reset() rewinds to just after this line, so the main loop still handles every line.
	 */
	private void handleStrokeBlock(String line, String tokenSeparator, String newSeparator, String endingStrPrefix,
			int strokeIdDiff, String endingPrefix) throws IOException {
		final int BACK_BOUNDS = 1000;
		if (line.trim().isEmpty()) {
			return;
		}
		String newPrefix = "";
		String data;
		if (line.contains(endingPrefix)) {
			// The line's first two characters become the prefix that the deciding line must share;
			// data starts four characters in, as in handleAddStroke.
			newPrefix = line.substring(0, endingPrefix.length());
			data = line.substring(endingPrefix.length() + newSeparator.length() + 1);
		} else {
			data = line;
		}
		String[] dataTokens = data.split(tokenSeparator);
		String nextLine;
		// If the skipped lines and the deciding line run past this 1000-character limit, reset()
		// may fail with an IOException.
		this.reader.mark(BACK_BOUNDS);
		while (true) {
			nextLine = this.reader.readLine();
			// End of file or ending line: the stroke ends here
			if (nextLine == null || nextLine.startsWith(endingStrPrefix)) {
				switch (dataTokens.length) {
				case 2:
					// Two-token points advance the shared counter, e.g. after AddStroke wrote 0
					// the following points get 50, 100; a two-token point before any AddStroke
					// leaves slot 0 null and Integer.valueOf throws.
					this.strokeIds[0] = String.valueOf(Integer.valueOf(this.strokeIds[0]).intValue() + strokeIdDiff);
					this.writer.write(this.lastStrokeIds[0] + newSeparator + this.strokeIds[0] + newSeparator + "1"
							+ newSeparator + dataTokens[0] + newSeparator + dataTokens[1] + "\n");
					break;
				default:
					int traceId = 0;
					if (dataTokens.length > 5) {
						traceId = Integer.valueOf(dataTokens[5]);
					}
					// The first field is the id AddStroke stored for this trace, so the points of
					// a trace keep their stroke's id while token 2 stays the point's own.
					this.writer.write(this.strokeIds[traceId] + newSeparator + dataTokens[2] + newSeparator + "1"
							+ newSeparator + dataTokens[0] + newSeparator + dataTokens[1] + newSeparator + dataTokens[3]
							+ newSeparator + dataTokens[4] + newSeparator + traceId + "\n");
					break;
				}
				this.reader.reset();
				return;
			} else if ((nextLine.startsWith(newPrefix) && !newPrefix.isEmpty()) || (!nextLine.startsWith(endingPrefix) && newPrefix.isEmpty())) {
				if (nextLine.contains("AddStroke")) {
					// In case of two concurrent strokes, the second one will be considered an event
					switch (dataTokens.length) {
					case 2:
						this.strokeIds[0] = String
								.valueOf(Integer.valueOf(this.strokeIds[0]).intValue() + strokeIdDiff);
						this.writer.write(this.lastStrokeIds[0] + newSeparator + this.strokeIds[0] + newSeparator + "1"
								+ newSeparator + dataTokens[0] + newSeparator + dataTokens[1] + "\n");
						break;
					default:
						int traceId = 0;
						if (dataTokens.length > 5) {
							traceId = Integer.valueOf(dataTokens[5]);
						}
						this.writer.write(this.strokeIds[traceId] + newSeparator + dataTokens[2] + newSeparator + "1"
								+ newSeparator + dataTokens[0] + newSeparator + dataTokens[1] + newSeparator
								+ dataTokens[3] + newSeparator + dataTokens[4] + newSeparator + traceId + "\n");
						break;
					}
				} else {
					// Event with unknown id
					switch (dataTokens.length) {
					case 2:
						this.strokeIds[0] = String
								.valueOf(Integer.valueOf(this.strokeIds[0]).intValue() + strokeIdDiff);
						this.writer.write(this.lastStrokeIds[0] + newSeparator + this.strokeIds[0] + newSeparator + "2"
								+ newSeparator + dataTokens[0] + newSeparator + dataTokens[1] + "\n");
						break;
					default:
						int traceId = 0;
						if (dataTokens.length > 5) {
							traceId = Integer.valueOf(dataTokens[5]);
						}
						this.writer.write(this.strokeIds[traceId] + newSeparator + dataTokens[2] + newSeparator + "2"
								+ newSeparator + dataTokens[0] + newSeparator + dataTokens[1] + newSeparator
								+ dataTokens[3] + newSeparator + dataTokens[4] + newSeparator + traceId + "\n");
						break;
					}
				}
				this.reader.reset();
				return;
			}
		}
	}
}
