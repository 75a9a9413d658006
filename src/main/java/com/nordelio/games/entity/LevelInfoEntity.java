/*
 * Holds one level's spawn settings for bubbles, barriers, treasures and tools, each filled by a
 * setter that reads an int array by fixed position. The barrier, treasure and tools intervals are
 * multiplied by CommonConst.RALE_SAMALL_VALUE while the bubble interval is kept as given, and the
 * barrier and treasure setters also seed their target field with the scaled interval. An array
 * shorter than its setter expects, 7, 6, 6 or 4 entries, throws ArrayIndexOutOfBoundsException.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;

public class LevelInfoEntity {
	
	public int levelNum=0;
	public float treasureTaGet;
	public float batterTaGet;
	
	public int   bubbleDeparture=0;
	public float[] bubblePercent = new float[5];
	public int bubbleInterval=0;
	/**
	 * Defaults to -1; none of the setters here assigns the level-number fields.
	 */
	public int bubbleLevelNum=-1;
	
	public int batterDeparture=0;
	public float[] batterPercent = new float[4];
	public float batterInterval=0;
	public int batterLevelNum=-1;
	
	public int treasureDeparture=0;
	public int time=0;
	public float[] treasurePercent = new float[3];
	public float treasureInterval=0;
	public int treasureLevelNum=-1;
	
	public int toolsDeparture=0;
	public float[] toolsPercent = new float[2];
	public float toolsInterval=0;
	public int toolsLevelNum=-1;

	public void setBubbleInfo(int[] pBubbleInfo) {
		// Layout: departure, five percents, interval; {3, 10, 20, 30, 25, 15, 900} gives departure
		// 3 and interval 900.
		bubbleDeparture = pBubbleInfo[0];
		bubblePercent[0] = pBubbleInfo[1];
		bubblePercent[1] = pBubbleInfo[2];
		bubblePercent[2] = pBubbleInfo[3];
		bubblePercent[3] = pBubbleInfo[4];
		bubblePercent[4] = pBubbleInfo[5];
		bubbleInterval=pBubbleInfo[6];
	}

	public void setBatterInfo(int[] pBatterInfo) {
		batterDeparture=pBatterInfo[0];
		batterPercent[0]=pBatterInfo[1];
		batterPercent[1]=pBatterInfo[2];
		batterPercent[2]=pBatterInfo[3];
		batterPercent[3]=pBatterInfo[4];
		// With interval 300 and a scale value of 0.5, both batterInterval and batterTaGet become
		// 150.
		batterInterval=pBatterInfo[5]*CommonConst.RALE_SAMALL_VALUE;
		batterTaGet=batterInterval;
	}

	public void setTreasureInfo(int[] pTreasureInfo) {
		treasureDeparture=pTreasureInfo[0];
		// Index 1 holds the time, so the three percents sit at indexes 2 to 4 and the interval at
		// 5.
		time=pTreasureInfo[1];
		treasurePercent[0]=pTreasureInfo[2];
		treasurePercent[1]=pTreasureInfo[3];
		treasurePercent[2]=pTreasureInfo[4];
		treasureInterval=pTreasureInfo[5]*CommonConst.RALE_SAMALL_VALUE;
		treasureTaGet=treasureInterval;
	}

	public void setToolsInfo(int[] pToolsInfo) {
		toolsDeparture=pToolsInfo[0];
		toolsPercent[0]=pToolsInfo[1];
		toolsPercent[1]=pToolsInfo[2];
		// Only two percents; unlike the barrier and treasure setters, no target field is seeded.
		toolsInterval=pToolsInfo[3]*CommonConst.RALE_SAMALL_VALUE;
	}
	
}
