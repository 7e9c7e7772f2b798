/* Stand-in for the channel framework's account listener (prj.chameleon.channelapi); adapters only pass it on. */
package prj.chameleon.channelapi;

public interface IAccountActionListener {
}
