# Stand-in for the Perl module that PerlParser's wrapper code loads; no registry serves it.
# directives($package) turns the package variables of the named package into configuration
# text, names sorted: a scalar gives "Name v", an array "Name a b", an array of array refs one
# line per inner array, and a hash of hash refs one "<Name key>" ... "</Name>" block per key.
package Oracle::Apache::PerlSection;

use strict;

sub directives {
    my ($class, $package) = @_;
    no strict 'refs';
    my $stash = \%{"${package}::"};
    my $text = '';
    foreach my $name (sort keys %$stash) {
        next if $name =~ /::$/ || $name =~ /^(BEGIN|END|INIT|CHECK)$/;
        my $glob = $stash->{$name};
        next unless ref(\$glob) eq 'GLOB';
        if (defined ${*$glob{SCALAR}}) {
            $text .= "$name ${*$glob{SCALAR}}\n";
        }
        if (defined *$glob{ARRAY} && @{*$glob{ARRAY}}) {
            $text .= _lines($name, *$glob{ARRAY});
        }
        if (defined *$glob{HASH} && %{*$glob{HASH}}) {
            my $hash = *$glob{HASH};
            foreach my $key (sort keys %$hash) {
                next unless ref($hash->{$key}) eq 'HASH';
                $text .= "<$name $key>\n";
                foreach my $inner (sort keys %{$hash->{$key}}) {
                    my $value = $hash->{$key}{$inner};
                    $text .= ref($value) eq 'ARRAY' ? _lines($inner, $value) : "$inner $value\n";
                }
                $text .= "</$name>\n";
            }
        }
    }
    return $text;
}

# One line for a flat array, one line per inner array for an array of array refs.
sub _lines {
    my ($name, $array) = @_;
    return join('', map { "$name @$_\n" } @$array) if ref($array->[0]) eq 'ARRAY';
    return "$name @$array\n";
}

1;
