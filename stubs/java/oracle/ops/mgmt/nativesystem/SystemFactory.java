// Stand-in for an outside library (native system access): hands out the system object of this machine.
package oracle.ops.mgmt.nativesystem;

/** Creates the NativeSystem of the machine the library runs on. */
public class SystemFactory {
    /** @return this machine's system object */
    public NativeSystem CreateSystem() {
        return new NativeSystem();
    }
}
