package edu.quatadex.cs.madison.llama.syntax.gui.actions;

import edu.quatadex.cs.madison.gui.JListEditor;
import edu.quatadex.cs.madison.llama.syntax.Rule;

/**
 * <code>ActivationRule</code> is a sub-class of 
 * <code>SelectionAction</code> that activates
 * or de-activates <code>Rule</code>s in a
 * <code>JListEditor</code>.
 *
 */
public class ActivationRule extends JListEditor<Rule>.SelectionAction {
    /**
     * Do we activate or de-activate the rules?
     */
    private boolean activate;

    /**
     * The owner of this menu item.
     */
    private JListEditor<Rule> owner;

    /**
     * Constructs an <code>ActivationRule</code> in the name of
     * the specified <code>JListEditor</code>.
     *
     * @param owner the <code>JListEditor</code> managing selected
     * <code>Rule</code>s.
     * @param activate should the selected rules be activated?
     */
    public ActivationRule(JListEditor<Rule> owner, boolean activate) {
        // The SelectionAction is bound to owner, whose selection decides which indices reach
        // actOnSelectedItem. The name starts as "Activate" and is replaced below for the
        // de-activate case.
        owner.super("Activate");

        if (!activate) {
            // De-activate instead.
            setName("Deactivate");
        }

        this.owner = owner;
        this.activate = activate;
    }

    /**
     * Applies the action to a selected item.  This method
     * activates or de-activates the selected <code>Rule</code>.
     * 
     * @param index the index of the item.
     */
    @Override
    protected void actOnSelectedItem(int index) {
        // index refers to the owner's list model. The rule is changed in place and is not replaced
        // in the model.
        Rule r = getListModel().get(index);

        r.setActive(activate);
    }
}
