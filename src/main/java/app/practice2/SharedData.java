/*
 * Bundles a topic with its list of cards, compared on both.
 */
package app.practice2;

import w8.Checks;

import java.util.ArrayList;
import java.util.List;

public final class SharedData {
	public final Topic topic;
	public final List cards;

	public SharedData(Topic topic, ArrayList cards) {
		this.topic = topic;
		this.cards = cards;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SharedData)) return false;
		SharedData that = (SharedData) o;
		return Checks.areEqual(topic, that.topic) && Checks.areEqual(cards, that.cards);
	}

	@Override
	public int hashCode() {
		// Starts from topic.id, matching Topic.equals, which compares ids only; topic and cards
		// must be non-null here.
		int result = topic.id;
		result = 31 * result + cards.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "SharedData(topic=" + topic + ", cards=" + cards + ")";
	}
}
