// Stand-in for BubbleActions' Callback (me.samthompson.bubbleactions.Callback): what a tapped action does.
package me.samthompson.bubbleactions;

public interface Callback {
	void doAction();
}
