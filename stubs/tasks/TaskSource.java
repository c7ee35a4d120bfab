// Stand-in for the location services' task source: the task of a registration call.
package tasks;

public final class TaskSource {
}
