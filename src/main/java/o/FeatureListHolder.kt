/*
 * Wraps a mutable ArrayList of FeatureItem values in a single read-only property.
 */
package o

import java.util.ArrayList

class FeatureListHolder(val features: ArrayList<FeatureItem>)
