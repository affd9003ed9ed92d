package org.torrorex.odinoxin.dyntrack;

import java.util.List;

/**
 * Provides a lot of easy-to-use methods to access DynTrack features from
 * different plugins.
 */
public class DynTrackAPI {
	/**
	 * All calls below delegate to this instance, so the API mirrors its current state.
	 */
	private final DynTrack DYNTRACK;

	/**
	 * Creates a new DynTrackAPI-instance.
	 * 
	 * @param dynTrack
	 *            The corresponding DynTrack-instance.
	 */
	DynTrackAPI(DynTrack dynTrack) {
		DYNTRACK = dynTrack;
	}

	/*
	 * General methods.
	 */

	/**
	 * Returns the current DynTrack-version.
	 * 
	 * @return The current DynTrack-version as string.
	 */
	public static String getVersion() {
		// Static so that the version can be read without an API instance.
		return DynTrack.getVersion();
	}

	/*
	 * Path methods.
	 */

	/**
	 * Adds a Path. If there's a Path with the same name, it is overridden.
	 * 
	 * @param p
	 *            The Path to add.
	 * @return If there were any problems, returns <CODE>false</CODE>
	 */
	public boolean addPath(Path p) {
		// Returns whatever DYNTRACK.savePath reports, and false means the save failed.
		return DYNTRACK.savePath(p);
	}

	/**
	 * Returns the Path with the given name
	 * 
	 * @param name
	 *            The name of the Path to return
	 * @return The Path with the given name
	 */
	public Path getPath(String name) {
		// May return null when no Path with that name is loaded. This depends on DYNTRACK.getPath.
		return DYNTRACK.getPath(name);
	}

	/**
	 * Returns a List of Paths, containing all loaded Paths.
	 * 
	 * @return All loaded Paths in a List
	 */
	public List<Path> getPathList() {
		return DYNTRACK.getPathList();
	}

	/**
	 * Deletes the Path with the given name
	 * 
	 * @param name
	 *            The name of the Path to delete
	 * @return If there were any problems, returns <CODE>false</CODE>
	 */
	public boolean deletePath(String name) {
		// The boolean comes straight from DYNTRACK.deletePath, with false meaning a problem
		// occurred.
		return DYNTRACK.deletePath(name);
	}

	/*
	 * Style methods.
	 */

	/**
	 * Adds a Style. If there's a Style with the same name, it is overridden.
	 * 
	 * @param s
	 *            The Style to add.
	 * @return If there were any problems, returns <CODE>false</CODE>
	 */
	public boolean addStyle(Style s) {
		// Delegates to DYNTRACK.saveStyle and passes its result through unchanged.
		return DYNTRACK.saveStyle(s);
	}

	/**
	 * Returns the Style with the given name
	 * 
	 * @param name
	 *            The name of the Style to return
	 * @return The Style with the given name
	 */
	public Style getStyle(String name) {
		return DYNTRACK.getStyle(name);
	}

	/**
	 * Returns a List of Styles, containing all loaded Styles.
	 * 
	 * @return All loaded Styles in a List
	 */
	public List<Style> getStyleList() {
		return DYNTRACK.getStyleList();
	}

	/**
	 * Deletes the Style with the given name
	 * 
	 * @param name
	 *            The name of the Style to delete
	 * @return If there were any problems, returns <CODE>false</CODE>
	 */
	public boolean deleteStyle(String name) {
		return DYNTRACK.deleteStyle(name);
	}

	/*
	 * Layer methods
	 */

	/**
	 * Adds a Layer. If there's a Layer with the same name, it is overridden.
	 * 
	 * @param l
	 *            The Layer to add.
	 * @return If there were any problems, returns <CODE>false</CODE>
	 */
	public boolean addLayer(Layer l) {
		// Delegates to DYNTRACK.saveLayer and passes its result through unchanged.
		return DYNTRACK.saveLayer(l);
	}

	/**
	 * Returns the Layer with the given name
	 * 
	 * @param name
	 *            The name of the Layer to return
	 * @return The Layer with the given name
	 */
	public Layer getLayer(String name) {
		return DYNTRACK.getLayer(name);
	}

	/**
	 * Returns a List of Layers, containing all loaded Layers.
	 * 
	 * @return All loaded Layers in a List
	 */
	public List<Layer> getLayerList() {
		return DYNTRACK.getLayerList();
	}

	/**
	 * Deletes the Layer with the given name
	 * 
	 * @param name
	 *            The name of the Layer to delete
	 * @return If there were any problems, returns <CODE>false</CODE>
	 */
	public boolean deleteLayer(String name) {
		return DYNTRACK.deleteLayer(name);
	}

	/*
	 * Station methods
	 */

	/**
	 * Adds a Station. If there's a Station with the same name, it is
	 * overridden.
	 * 
	 * @param st
	 *            The Station to add.
	 * @return If there were any problems, returns <CODE>false</CODE>
	 */
	public boolean addStation(Station st) {
		// Delegates to DYNTRACK.saveStation and passes its result through unchanged.
		return DYNTRACK.saveStation(st);
	}

	/**
	 * Returns the Station with the given name
	 * 
	 * @param name
	 *            The name of the Station to return
	 * @return The Station with the given name
	 */
	public Station getStation(String name) {
		// May return null when no Station with that name is loaded. This depends on
		// DYNTRACK.getStation.
		return DYNTRACK.getStation(name);
	}

	/**
	 * Returns a List of Stations, containing all loaded Stations.
	 * 
	 * @return All loaded Stations in a List
	 */
	public List<Station> getStationList() {
		return DYNTRACK.getStationList();
	}

	/**
	 * Deletes the Station with the given name
	 * 
	 * @param name
	 *            The name of the Station to delete
	 * @return If there were any problems, returns <CODE>false</CODE>
	 */
	public boolean deleteStation(String name) {
		return DYNTRACK.deleteStation(name);
	}
}
