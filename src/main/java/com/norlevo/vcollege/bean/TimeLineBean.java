package com.norlevo.vcollege.bean;

/**
 * A row of the roll-call timeline: the same thing as CallListAll, under the name the timeline
 * screens declare.
 */
public class TimeLineBean extends CallListAll {

}
