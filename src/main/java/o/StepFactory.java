/*
 * Single-method factory that creates a Step for a given parent ViewGroup.
 */
package o;

import android.view.ViewGroup;

interface StepFactory
{
    Step createStep(final ViewGroup parent);
}
