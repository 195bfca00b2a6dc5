/*
 * Singleton that turns navigation events into audio chunk lists by loading an AudioRule from the
 * RuleManager, building its parameter table and executing it. Incident prompts use a fixed rule;
 * direction events choose between a segment's own audio tree, a rule 6 direction prompt for sign
 * 3, and a turn prompt built from the current, next and one-after-next segments. Missing rules or
 * audio yield null.
 */
package com.fenvovel.module.media;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioChunk;
import com.fenvovel.datatypes.audio.AudioRule;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.media.rule.RuleManager;
import com.fenvovel.module.media.rule.TreeRule;
import com.fenvovel.nav.event.DirectionEvent;

import java.util.Hashtable;

public class PromptSelector {

	private static PromptSelector instance = new PromptSelector();

	private PromptSelector()
	{
	}

	public static PromptSelector getInstance()
	{
		return instance;
	}

	public AudioChunk[] selectPrompts(long distance, int incidentType, AudioBuffer street, AudioBuffer crossStreet, int lanesClosed)
	{
		AudioChunk[] chunks = null;
		MiscDao miscDao = MiscDao.getInstance();
		RuleManager rm  = miscDao.getRuleManager();
		int distUnit   = miscDao.getPreferences().getIntValue(1);
		
		// Incident prompts always use rule 15; the long distance is narrowed to its low 32 bits.
		AudioRule rule = rm.loadRule((byte) 15);
		if (rule != null)
		{
			chunks = rule.execute(rm.buildIncidentParams((int) distance, distUnit, incidentType, street, crossStreet, lanesClosed));
		}
		return chunks;
	}	
	
	/**
	 * select the prompts for current event
	 * 
	 * @param directionEvent
	 * @return the selected AudioChunk list, null for failure
	 */
	public AudioChunk[] selectEventPrompts(DirectionEvent directionEvent)
	{
		AudioChunk[] chunks = null;
		MiscDao miscDao = MiscDao.getInstance();
		RuleManager rm = miscDao.getRuleManager();
  
    	int distance = directionEvent.getDistance();
    	int distUnit = miscDao.getPreferences().getIntValue(1);
		byte distanceSign = directionEvent.getSign();
		
		// Later steps call routeData methods without a null check, so the route id must resolve.
		Route routeData = RouteManager.getInstance().findRoute(directionEvent.getRouteId());

		int lineDistance = directionEvent.getSegmentIndex();
		// segments flagged this way take their prompts from the segment itself
		if (lineDistance>=0 && lineDistance <routeData.getSegmentCount()&& ( distanceSign == 1 || distanceSign==0 || distanceSign == 2)) {
			RouteSegment currentSegment = routeData.getSegment(lineDistance);
			// Only segments with index 1 take this path; params carry just distance and distance unit,
			// and the result is returned even when null.
			if (currentSegment.getSegmentIndex() == 1) {
				Hashtable params = rm.buildTurnParams(
        				distance,
        				distUnit,
        				-1,
        	        -1,
        	        null,
        	        false,
        	        -1,
        	        -1,
        	        null,
        	        false);
				
				return selectSegmentPrompts(params, currentSegment, distanceSign);
			}
		}

		int dist = directionEvent.getAngle();
		int direction2 = directionEvent.getDirection();
		// Direction values 1 to 4 map to 43 to 46 and any other value passes through unchanged;
		// e.g. 2 becomes 44 and 7 stays 7.
		switch (direction2)
		{
		case 1:
			direction2 = 43;
			break;
		case 2:
			direction2 = 44;
			break;
		case 3:
			direction2 = 45;
			break;
		case 4:
			direction2 = 46;
			break;
		}

		if (distanceSign == 3)
		{
			// An out-of-range index leaves this segment null and still runs rule 6 with null
			// audio, while an in-range segment without extra audio returns null.
			RouteSegment currentSegment = null;
			if (lineDistance >= 0 && lineDistance < routeData.getSegmentCount())
			{
				currentSegment = routeData.getSegment(lineDistance);
			}

			AudioRule rule = rm.loadRule((byte) 6);
			if (rule == null)
			{
				return chunks;
			}
			if (currentSegment != null && currentSegment.getExtraAudio() == null)
			{
				return chunks;
			}
			chunks = rule.execute(rm.buildDirectionParams(currentSegment == null ? null : currentSegment.getExtraAudio(), direction2, dist));
		}
		else
		{

			RouteSegment currentSegment = null;
			if (lineDistance >= 0 && lineDistance < routeData.getSegmentCount())
			{
				currentSegment = routeData.getSegment(lineDistance);
			}

			// Next and the segment after it exist only when that many follow; e.g. with 5 segments
			// and index 3, next is 4 and the slip segment is null.
			RouteSegment nextSegment = null;
			if (lineDistance >= 0 && lineDistance < routeData.getSegmentCount() - 1)
			{
				nextSegment = routeData.getSegment(lineDistance + 1);
			}

			RouteSegment slipRoadSegment = null;
			if (lineDistance >= 0 && lineDistance < routeData.getSegmentCount() - 2)
			{
				slipRoadSegment = routeData.getSegment(lineDistance + 2);
			}

			if (currentSegment != null)
			{
				boolean singleLane = (currentSegment.getTurnCode() == 1);
				byte signCode = currentSegment.getTurnType();
				// Rule 3 is chosen for sign 1 and rule 4 otherwise, unless a sign code case below
				// overrides it.
				int ruleType = 4;
				if (distanceSign == 1)
				{
					ruleType = 3;
				}
				boolean onlyAnnounce = false;
				AudioBuffer signAudio = null;
				switch (signCode)
				{
				// Codes 17, 18 and 19 switch to the route's own audio prompt with rule 4 and codes
				// 123, 124, 125 only when that prompt exists; otherwise code and rule stay as set.
				case 17:
					signAudio = routeData.getAudioPrompt();
					if (signAudio != null)
					{
						ruleType = 4;
						signCode = 123;
						onlyAnnounce = true;
					}
					break;
				case 18:
					signAudio = routeData.getAudioPrompt();
					if (signAudio != null)
					{
						ruleType = 4;
						signCode = 124;
						onlyAnnounce = true;
					}
					break;
				case 19:
					signAudio = routeData.getAudioPrompt();
					if (signAudio != null)
					{
						ruleType = 4;
						signCode = 125;
						onlyAnnounce = true;
					}
					break;
				// Code 20 swaps in the next segment, so the exit number below comes from it, or is
				// -1 when there is none.
				case 20:
					singleLane = false;
					currentSegment = nextSegment;
					break;
				}
				
				AudioRule rule = rm.loadRule((byte) ruleType);
				if (rule == null)
				{
					return chunks;
				}
				AudioBuffer audio = signAudio;
				AudioBuffer slipAudio = null;

				if (!onlyAnnounce)
				{
					// Announce-only prompts keep the route prompt and no slip-road audio; others
					// use the extra audio of the next and one-after-next segments.
					audio = nextSegment == null ? null : nextSegment.getExtraAudio();
					slipAudio = slipRoadSegment == null ? null : slipRoadSegment.getExtraAudio();
				}

				boolean audioIsOK = true;
				// check if all the chunks of audio exist
				if (!onlyAnnounce && audio != null)
				{
					// Only chunk ids at or above 0x10000 are checked; one chunk that getAudio
					// cannot return drops the whole buffer, while id 200 is never checked.
					for (int i = 0; i < audio.getChildCount(); i++)
					{
						AudioBuffer buff = audio.getChild(i);
						if (buff.getChunk() != null)
						{
							int id = buff.getChunk().getId();
							if (id >= 0x10000)
							{
								if (miscDao.getServerProxyDao().getAudio(id) == null)
								{
									audioIsOK = false;
									break;
								}
							}
						}
					}
				}
				if (!audioIsOK)
				{
					audio = null;
				}
				// Reset so the slip-road check starts fresh and does not inherit the result for
				// the main audio.
				audioIsOK = true;

				if (slipAudio != null)
				{
					for (int i = 0; i < slipAudio.getChildCount(); i++)
					{
						AudioBuffer buff = slipAudio.getChild(i);
						if (buff.getChunk() != null)
						{
							int id = buff.getChunk().getId();
							if (id >= 0x10000)
							{
								if (miscDao.getServerProxyDao().getAudio(id) == null)
								{
									audioIsOK = false;
									break;
								}
							}
						}
					}
				}
				if (!audioIsOK)
				{
					slipAudio = null;
				}

				// Prompts are built only when the distance is above 1; otherwise null is returned.
				if (distance > 1)
				{
					// The exit number comes from currentSegment, the next turn type and exit from
					// nextSegment, each -1 when that segment is null.
					chunks = rule.execute(rm.buildTurnParams(distance, distUnit, signCode, currentSegment == null ? -1 : (int)currentSegment.getExitNumber(), audio,
					        singleLane, nextSegment == null ? -1 : (int)nextSegment.getTurnType(), nextSegment == null ? -1 : (int)nextSegment.getExitNumber(),
					        slipAudio, onlyAnnounce));

				}
			}
		}
		return chunks;
	}

	/**
	 * select the prompts for current segment
	 * 
	 * @param currentSegment
	 * @param type
	 * @return the selected AudioChunk list, null for failure
	 */
	public AudioChunk[] selectSegmentPrompts(Hashtable hashtable, RouteSegment currentSegment, byte type)
	{
		AudioBuffer buffer = null;
		// Sign 0 selects end audio, 2 maneuver audio and 1 start audio; any other value, or a
		// segment without that buffer, returns null.
		if (type == 0)
		{
			buffer = currentSegment.getEndAudio();
		}
		else if (type == 2)
		{
			buffer = currentSegment.getManeuverAudio();
		}
		else if (type == 1)
		{
			buffer = currentSegment.getStartAudio();
		}

		if (buffer != null)
		{
			// A new TreeRule is built from the buffer on every call and run against the caller's
			// parameter table.
			TreeRule tr = new TreeRule(buffer);
			return tr.execute(hashtable);
		}
		return null;
	}
}
