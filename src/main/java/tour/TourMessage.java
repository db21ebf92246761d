package tour;

/**
 * The messages of the first-run tour, each remembered once shown under "TOUR_" plus its name.
 * The app names none yet.
 */
public enum TourMessage {
}
