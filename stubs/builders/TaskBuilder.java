// Stand-in for the location services' registration task builder.
package builders;

import common.Request;

import tasks.RegistrationBuilder;

public final class TaskBuilder {
    public Request method;
    public RegistrationBuilder registration;
    public Object holder;
    public int featureId;
}
